package com.mellano.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Send
import androidx.compose.material.icons.rounded.SmartToy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted

// Composable content lambdas used by MainActivity.
internal val removeDeviceTitle: @Composable () -> Unit = {
    Text("ئۈسكۈنىنى چىقىرىش")
}

/**
 * The RowScope receiver means this lambda can only be passed to a slot that provides a RowScope,
 * such as a button's content.
 */
internal val removeDeviceConfirmLabel: @Composable RowScope.() -> Unit = {
    Text("چىقىرىش")
}

internal val removeDeviceCancelLabel: @Composable RowScope.() -> Unit = {
    Text("بىكار قىلىش")
}

/**
 * The LazyItemScope receiver ties this lambda to an item slot of a lazy list.
 */
internal val contentNotificationsLabel: @Composable LazyItemScope.() -> Unit = {
    SectionLabel("مەزمۇن ئۇقتۇرۇشلىرى")
}

internal val accountNotificationsLabel: @Composable LazyItemScope.() -> Unit = {
    SectionLabel("ھېسابات ئۇقتۇرۇشلىرى")
}

/**
 * This notice uses UyghurMuted at 12.sp, like supportSendNote, but pads all four sides by 18.dp,
 * while supportSendNote pads only horizontally.
 */
internal val pushNotificationsNote: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Push ئۇقتۇرۇشلىرى Backend ۋە Firebase قوشۇلغاندىن كېيىن ھەقىقىي كېلىدۇ. بۇ تەڭشەكلەر ھازىر تېلېفوندا ساقلىنىدۇ.",
        modifier = Modifier.padding(18.dp),
        color = UyghurMuted,
        fontSize = 12.sp
    )
}

/**
 * The icon has a null contentDescription, so accessibility services read only the handle text next
 * to it. The 17.dp icon and 6.dp gap are repeated in secondContactButtonContent and
 * botContactButtonContent, so change all three together to keep these rows aligned.
 */
internal val firstContactButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Send,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = UyghurGold
    )
    Spacer(Modifier.width(6.dp))
    Text("@example_user1", fontSize = 13.sp)
}

internal val secondContactButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Send,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = UyghurGold
    )
    Spacer(Modifier.width(6.dp))
    Text("@example_user2", fontSize = 13.sp)
}

internal val botContactButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.SmartToy,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = UyghurGold
    )
    Spacer(Modifier.width(6.dp))
    Text("MellaNo بوتى")
}

internal val problemTypeLabel: @Composable LazyItemScope.() -> Unit = {
    SectionLabel("مەسىلە تۈرى")
}

internal val messageFieldLabel: @Composable () -> Unit = {
    Text("مەسىلىڭىزنى يېزىڭ")
}

internal val messageFieldPlaceholder: @Composable () -> Unit = {
    Text("مەسىلە قاچان ۋە قانداق كۆرۈلگەنلىكىنى چۈشەندۈرۈڭ...")
}

/**
 * Unlike firstContactButtonContent to botContactButtonContent, this icon keeps the default size and
 * tint, and the gap is 8.dp.
 */
internal val sendToSupportButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.Send, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("مۇلازىمەتكە يوللاش", fontWeight = FontWeight.Bold)
}

internal val supportSendNote: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "«يوللاش» بېسىلسا Telegram ياكى WhatsApp تاللىنىدۇ، خەت ئۆزلۈكىدىن تولدۇرۇلىدۇ. Telegram ID ۋە دىتال نەشرى قوشۇپ ئەۋەتىلىدۇ.",
        modifier = Modifier.padding(horizontal = 18.dp),
        color = UyghurMuted,
        fontSize = 12.sp
    )
}
