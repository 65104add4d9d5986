package com.mellano.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cast
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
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

// Stateless composable lambdas used by MainActivity.kt: fixed texts, button labels and icons.

internal object ComposableSingletonsMainActivityKt {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Text(
            "چۈشۈرۈلگەن بارلىق مەزمۇن تېلېفونىڭىزدىن ئۆچۈرۈلىدۇ. ساقلىغانلىرىڭىز ئۆچمەيدۇ.",
            color = UyghurMuted
        )
    }

    /**
     * The RowScope receiver makes this the content slot of a Row-based container such as a button;
     * the Color literal is ARGB, so the leading FF means fully opaque.
     */
    @JvmField
    val lambda2: @Composable RowScope.() -> Unit = {
        Text("ئۆچۈرۈش", color = Color(0xFFFF6B6B))
    }

    @JvmField
    val lambda7: @Composable RowScope.() -> Unit = {
        Text("بىكار قىلىش", color = UyghurGold)
    }

    @JvmField
    val lambda9: @Composable RowScope.() -> Unit = {
        Text("ئۆچۈرۈش", color = UyghurMuted)
    }

    /**
     * A null contentDescription makes screen readers skip the icon; here the adjacent title text
     * carries the meaning.
     */
    @JvmField
    val lambda10: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Cast,
            null,
            tint = UyghurGold
        )
    }

    @JvmField
    val lambda11: @Composable () -> Unit = {
        Text(
            "ئېكرانغا ئۇلاش",
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val lambda12: @Composable RowScope.() -> Unit = {
        Text("تاقاش", color = UyghurGold)
    }

    /**
     * The icon and text sit side by side in the caller's Row, in this order.
     */
    @JvmField
    val lambda3: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.ContentCopy,
            null
        )
        Text("ھېساباتنى كۆچۈرۈش")
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        Text("تىرانسىكسىيە كودى")
    }

    /**
     * The LazyItemScope receiver limits this to use as an item inside a lazy list.
     */
    @JvmField
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "تالون ياكى تىرانسىكسىيە كودىنى يوللىغاندىن كېيىن باشقۇرغۇچى تەكشۈرۈپ ئەزالىقنى ئاچىدۇ.",
            modifier = Modifier.padding(horizontal = 20.dp),
            color = UyghurMuted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }

    @JvmField
    val lambda14: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.ReceiptLong,
            null
        )
        Text(
            "تاپشۇرۇش",
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val lambda15: @Composable RowScope.() -> Unit = {
        Text("باش بەتكە قايتىش", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val lambda16: @Composable RowScope.() -> Unit = {
        Text("ئەزالىق ھالىتىنى يېڭىلاش")
    }

    @JvmField
    val lambda18: @Composable RowScope.() -> Unit = {
        Text("قايتىش")
    }

    @JvmField
    val lambda19: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Rounded.Refresh,
            null
        )
        Text("قايتا سىناش")
    }

}
