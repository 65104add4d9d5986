package com.mellano.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CleaningServices
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted

/**
 * These LazyItemScope extensions can be called only inside a lazy list item.
 */
@Composable
fun LazyItemScope.generalSectionLabel() {
    SectionLabel("\u0626\u0648\u0645\u06c7\u0645\u0649\u064a")
}

@Composable
fun LazyItemScope.strengthSectionLabel() {
    SectionLabel("\u0633\u0649\u0646 \u0642\u0648\u064a\u06c7\u0634")
}

// Dark mode is always on; the switch is shown checked and disabled.
@Composable
fun LazyItemScope.darkModeRow() {
    SettingsSwitchRow(
        icon = Icons.Rounded.DarkMode,
        title = "\u0642\u0627\u0631\u0627\u06ad\u063a\u06c7 \u0643\u06c6\u0631\u06c8\u0646\u06c8\u0634",
        description = "UyghurTV \u0645\u0627\u0631\u0643\u0627 \u0626\u06c7\u0633\u0644\u06c7\u0628\u0649\u062f\u0627 \u062f\u0627\u0626\u0649\u0645 \u0626\u0627\u0643\u062a\u0649\u067e.",
        checked = true,
        onCheckedChange = {},
        enabled = false
    )
}

@Composable
fun LazyItemScope.accountSectionLabel() {
    SectionLabel("\u0633\u0627\u0642\u0644\u0627\u0634 \u06cb\u06d5 \u0626\u06c7\u0686\u06c7\u0631")
}

@Composable
fun RowScope.confirmButtonText() {
    Text("\u062a\u0627\u0645\u0627\u0645")
}

@Composable
fun LazyItemScope.appInfoRow() {
    // fillMaxWidth comes before padding, so the row spans the full width and the 18dp insets its
    // content.
    Row(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and read only the text beside it.
        Icon(Icons.Rounded.Info, contentDescription = null, tint = UyghurGold)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all width left after the icon and the 12dp spacer, so
        // long titles wrap instead of pushing the row past the screen edge.
        Column(Modifier.weight(1f)) {
            Text("\u062f\u0649\u062a\u0627\u0644 \u0646\u06d5\u0634\u0631\u0649", fontWeight = FontWeight.Bold)
            // This version label is a fixed literal and changes only when edited here.
            Text("2.1.0 Backend Connected", color = UyghurMuted, fontSize = 12.sp)
        }
    }
}

@Composable
fun cleaningIcon() {
    Icon(Icons.Rounded.CleaningServices, contentDescription = null, tint = UyghurGold)
}

@Composable
fun languageIcon() {
    Icon(Icons.Rounded.Language, contentDescription = null, tint = UyghurGold)
}

@Composable
fun languageText() {
    Text("\u062a\u0649\u0644 \u062a\u0627\u0644\u0644\u0627\u0634")
}

@Composable
fun errorDescription() {
    Text("\u06be\u0627\u0632\u0649\u0631 \u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0642\u0648\u0644\u0644\u0649\u0646\u0649\u0644\u0649\u062f\u06c7. \u0626\u06d5\u0631\u06d5\u0628\u0686\u06d5\u060c \u062a\u06c8\u0631\u0643\u0686\u06d5 \u06cb\u06d5 \u0626\u0649\u0646\u06af\u0644\u0649\u0632\u0686\u06d5 \u0643\u06d5\u0644\u06af\u06c8\u0633\u0649 \u0646\u06d5\u0634\u0631\u06af\u06d5 \u0642\u0648\u0634\u06c7\u0644\u0649\u062f\u06c7.")
}
