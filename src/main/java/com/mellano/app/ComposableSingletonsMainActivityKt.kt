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
internal val lambda96: @Composable () -> Unit = {
    Text("ئۈسكۈنىنى چىقىرىش")
}

/**
 * The RowScope receiver means this lambda can only be passed to a slot that provides a RowScope,
 * such as a button's content.
 */
internal val lambda97: @Composable RowScope.() -> Unit = {
    Text("چىقىرىش")
}

internal val lambda98: @Composable RowScope.() -> Unit = {
    Text("بىكار قىلىش")
}

/**
 * The LazyItemScope receiver ties this lambda to an item slot of a lazy list.
 */
internal val lambda99: @Composable LazyItemScope.() -> Unit = {
    SectionLabel("مەزمۇن ئۇقتۇرۇشلىرى")
}

internal val lambda100: @Composable LazyItemScope.() -> Unit = {
    SectionLabel("ھېسابات ئۇقتۇرۇشلىرى")
}

/**
 * This notice uses UyghurMuted at 12.sp, like lambda109, but pads all four sides by 18.dp, while
 * lambda109 pads only horizontally.
 */
internal val lambda101: @Composable LazyItemScope.() -> Unit = {
    val uyghurMuted = UyghurMuted
    val sp = 12.sp
    Text(
        text = "Push ئۇقتۇرۇشلىرى Backend ۋە Firebase قوشۇلغاندىن كېيىن ھەقىقىي كېلىدۇ. بۇ تەڭشەكلەر ھازىر تېلېفوندا ساقلىنىدۇ.",
        modifier = Modifier.padding(18.dp),
        color = uyghurMuted,
        fontSize = sp
    )
}

/**
 * The icon has a null contentDescription, so accessibility services read only the handle text next
 * to it. The 17.dp icon and 6.dp gap are repeated in lambda103 and lambda104, so change all three
 * together to keep these rows aligned.
 */
internal val lambda102: @Composable RowScope.() -> Unit = {
    val send = Icons.Rounded.Send
    val uyghurGold = UyghurGold
    Icon(
        imageVector = send,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = uyghurGold
    )
    Spacer(Modifier.width(6.dp))
    Text("@example_user1", fontSize = 13.sp)
}

internal val lambda103: @Composable RowScope.() -> Unit = {
    val send = Icons.Rounded.Send
    val uyghurGold = UyghurGold
    Icon(
        imageVector = send,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = uyghurGold
    )
    Spacer(Modifier.width(6.dp))
    Text("@example_user2", fontSize = 13.sp)
}

internal val lambda104: @Composable RowScope.() -> Unit = {
    val smartToy = Icons.Rounded.SmartToy
    val uyghurGold = UyghurGold
    Icon(
        imageVector = smartToy,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = uyghurGold
    )
    Spacer(Modifier.width(6.dp))
    Text("MellaNo بوتى")
}

internal val lambda105: @Composable LazyItemScope.() -> Unit = {
    SectionLabel("مەسىلە تۈرى")
}

internal val lambda106: @Composable () -> Unit = {
    Text("مەسىلىڭىزنى يېزىڭ")
}

internal val lambda107: @Composable () -> Unit = {
    Text("مەسىلە قاچان ۋە قانداق كۆرۈلگەنلىكىنى چۈشەندۈرۈڭ...")
}

/**
 * Unlike lambda102 to lambda104, this icon keeps the default size and tint, and the gap is 8.dp.
 */
internal val lambda108: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.Send, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("مۇلازىمەتكە يوللاش", fontWeight = FontWeight.Bold)
}

internal val lambda109: @Composable LazyItemScope.() -> Unit = {
    val uyghurMuted = UyghurMuted
    val sp = 12.sp
    Text(
        text = "«يوللاش» بېسىلسا Telegram ياكى WhatsApp تاللىنىدۇ، خەت ئۆزلۈكىدىن تولدۇرۇلىدۇ. Telegram ID ۋە دىتال نەشرى قوشۇپ ئەۋەتىلىدۇ.",
        modifier = Modifier.padding(horizontal = 18.dp),
        color = uyghurMuted,
        fontSize = sp
    )
}
