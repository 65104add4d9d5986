/*
 * Holds top-level values that are each a composable lambda, so a screen can pass them where a
 * content or slot lambda is expected. Each lambda's receiver matches where it fits: LazyItemScope
 * for lazy list items, RowScope for button content, and none for icon or logo slots. None of them
 * keeps state. Each one draws only fixed string literals, rounded Material icons and theme colors.
 * The title bars hand their text and icon to SimpleTitleBar.
 */
package com.mellano.app

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.Logout
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.UyghurText

// Composable lambdas for the title rows, list items, buttons and labels of the main screens.
// SimpleTitleBar comes from the same package:
//   fun SimpleTitleBar(text: String, icon: ImageVector)
val brandLogo: @Composable () -> Unit = {
    // Brand logo: "Uyghur" in white followed by "TV" in gold
    Row(Modifier) {
        // The Row has no spacing, so the two Texts sit flush and read as one word. They share size
        // and weight and differ only in color.
        Text(
            "Uyghur",
            color = Color.White,
            fontSize = 26.sp,
            fontWeight = FontWeight.Black
        )
        // A theme color replaces the white, so only this second half of the logo takes the gold
        // accent.
        Text(
            "TV",
            color = UyghurGold,
            fontSize = 26.sp,
            fontWeight = FontWeight.Black
        )
    }
}

/**
 * The LazyItemScope receiver lets this be passed as a lazy list item's content. The body does not
 * use the receiver.
 */
val rankingTitleBar: @Composable LazyItemScope.() -> Unit = {
    SimpleTitleBar(
        "\u0645\u06d5\u0632\u0645\u06c7\u0646 \u0631\u06d5\u062a \u062a\u06d5\u0631\u062a\u0649\u067e\u0649",
        Icons.Rounded.EmojiEvents
    )
}

/**
 * Has the same shape as rankingTitleBar and differs only in its text and icon.
 */
val archiveTitleBar: @Composable LazyItemScope.() -> Unit = {
    SimpleTitleBar(
        "\u0634\u06d5\u062e\u0633\u0649\u064a \u0645\u06d5\u0631\u0643\u06d5\u0632",
        Icons.Rounded.Person
    )
}

/**
 * Icon and text sit side by side with no gap, unlike removeOtherDevicesButtonContent, which
 * inserts an 8 dp spacer.
 */
val becomeVipButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.WorkspacePremium, contentDescription = null)
    Text(
        "\u0626\u0627\u0644\u0627\u06be\u0649\u062f\u06d5 \u0626\u06d5\u0632\u0627 \u0628\u0648\u0644\u06c7\u0634",
        fontWeight = FontWeight.Bold
    )
}

/**
 * Sets only a height, so this spacer adds a 14 dp vertical gap as a separate list item without
 * taking horizontal space.
 */
val listItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(14.dp))
}

/**
 * Unlike the other icons here, this one has a content description, so accessibility services
 * announce it.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.ArrowForward,
        contentDescription = "\u0642\u0627\u064a\u062a\u0649\u0634",
        tint = UyghurText
    )
}

/**
 * Padding on all sides puts 18 dp around the text, making the item 36 dp taller and wider than the
 * text itself.
 */
val devicesTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        "\u0643\u0649\u0631\u06af\u06d5\u0646 \u0626\u06c8\u0633\u0643\u06c8\u0646\u0649\u0644\u06d5\u0631",
        modifier = Modifier.padding(18.dp),
        fontSize = 19.sp,
        fontWeight = FontWeight.Black
    )
}

/**
 * The asymmetric padding, 7 dp across and 3 dp down, gives the small 10 sp text a wide, flat badge
 * shape.
 */
val thisDeviceBadge: @Composable () -> Unit = {
    Text(
        "\u0628\u06c7 \u0626\u06c8\u0633\u0643\u06c8\u0646\u06d5",
        modifier = Modifier.padding(horizontal = 7.dp, vertical = 3.dp),
        color = UyghurGold,
        fontSize = 10.sp
    )
}

/**
 * The color comes from the active MaterialTheme's error color, so it follows theme changes instead
 * of using a fixed value.
 */
val removeDeviceButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        "\u0686\u0649\u0642\u0649\u0631\u0649\u0634",
        color = MaterialTheme.colorScheme.error
    )
}

/**
 * fillMaxWidth comes before padding, so the text spans the full width inside a 24 dp inset. That
 * full width gives TextAlign.Center room to centre the line.
 */
val noOtherDevicesText: @Composable LazyItemScope.() -> Unit = {
    Text(
        "\u0628\u0627\u0634\u0642\u0627 \u0626\u06c8\u0633\u0643\u06c8\u0646\u06d5 \u064a\u0648\u0642",
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        color = UyghurMuted,
        textAlign = TextAlign.Center
    )
}

/**
 * The icon, the 8 dp spacer and the text are placed in order along the RowScope's row.
 */
val removeOtherDevicesButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.Logout, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(
        "\u0628\u0627\u0631\u0644\u0649\u0642 \u0628\u0627\u0634\u0642\u0627 \u0626\u06c8\u0633\u0643\u06c8\u0646\u0649\u0644\u06d5\u0631\u062f\u0649\u0646 \u0686\u0649\u0642\u0649\u0631\u0649\u0634"
    )
}

/**
 * The null content description marks the icon as decorative, and the gold tint matches the logo's
 * accent.
 */
val devicesIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.Devices,
        contentDescription = null,
        tint = UyghurGold
    )
}
