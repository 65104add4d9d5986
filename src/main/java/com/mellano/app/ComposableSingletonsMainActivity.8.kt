package com.mellano.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.uyghurBorder
import com.mellano.app.ui.theme.uyghurGold
import com.mellano.app.ui.theme.uyghurMuted

// Composable lambdas of MainActivity's UI: the payment info row, the section headers of the
// VIP and downloads screens, the empty-downloads block and the delete-all items.
// SectionHeader is declared in MainActivity.kt.

val paymentInfoRow: @Composable () -> Unit = { Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
    // A null contentDescription makes screen readers skip the icon, since the text beside it
    // carries the meaning.
    Icon(Icons.Rounded.Info, null, Modifier.size(18.dp), tint = uyghurGold)
    Spacer(Modifier.width(10.dp))
    // The 18.sp line height is 1.5 times the 12.sp font, which spaces the wrapped lines of this
    // long note.
    Text("پۇل تۆلەنگەندىن كېيىن ئالاقەداشقا Telegram ID نى ئەۋەتىڭ، ئەزالىق Admin تەرىپىدىن قولدا ئېچىلىدۇ.", color = uyghurGold, fontSize = 12.sp, lineHeight = 18.sp)
} }

/**
 * A LazyItemScope receiver means this is only used as item content inside a lazy list.
 */
val vipBenefitsHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("VIP ئەزالىق ئەۋزەللىكى") }

/**
 * The RowScope receiver matches the content slot of Material3 buttons.
 */
val clearAllButtonText: @Composable RowScope.() -> Unit = { Text("ھەممىنى ئۆچۈرۈش", color = Color(0xFFFF6B6B), fontSize = 12.sp) }

/**
 * fillMaxWidth is what makes CenterHorizontally centre the block across the list; a content-wide
 * Column would have nothing to centre within.
 */
val emptyDownloadsPlaceholder: @Composable LazyItemScope.() -> Unit = { Column(Modifier.fillMaxWidth().padding(40.dp), horizontalAlignment = Alignment.CenterHorizontally){
    Icon(Icons.Rounded.Download, null, Modifier.size(64.dp), tint = uyghurBorder)
    Spacer(Modifier.height(12.dp))
    Text("تېخى چۈشۈرۈلگەن مەزمۇن يوق", color = uyghurMuted)
} }

val downloadingHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("چۈشىۋاتقانلار") }

val downloadedHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("چۈشۈرۈلگەنلەر") }

val failedHeader: @Composable LazyItemScope.() -> Unit = { SectionHeader("خاتالىق بولغانلار") }

/**
 * Uses the same red, 0xFFFF6B6B, as clearAllButtonText, so change both together.
 */
val deleteAllIcon: @Composable () -> Unit = { Icon(Icons.Rounded.DeleteForever, null, tint = Color(0xFFFF6B6B)) }

val deleteAllConfirmTitle: @Composable () -> Unit = { Text("ھەممىنى ئۆچۈرەمسىز؟", fontWeight = FontWeight.Bold) }
