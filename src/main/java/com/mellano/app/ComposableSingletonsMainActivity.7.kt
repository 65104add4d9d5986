package com.mellano.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.ui.theme.uyghurGold
import com.mellano.app.ui.theme.uyghurMuted

// Stateless composable lambdas shared by the MainActivity screens.
internal object ComposableSingletonsMainActivity {

    // Content of the dark card shown by lambda296984673.
    private val lambda693033830: @Composable () -> Unit = { lambda693033830Content() }

    /**
     * Each lambda is held in a val, so every caller shares one instance instead of creating a new
     * one each composition.
     */
    internal val lambda444548597: @Composable () -> Unit = {
        Text("\u0628\u06c7 \u0645\u06d5\u0632\u0645\u06c7\u0646 \u062a\u06d0\u0644\u06d0\u0641\u0648\u0646\u0649\u06ad\u0649\u0632\u063a\u0627 \u0633\u0627\u0642\u0644\u0627\u0646\u062f\u0649. \u062a\u0648\u0631\u0633\u0649\u0632\u0645\u06c7 \u0643\u06c6\u0631\u06d5\u0644\u06d5\u064a\u0633\u0649\u0632.",
            color = uyghurMuted)
    }

    /**
     * ARGB 0xFFFF6B6B is opaque red, which sets this label apart from the gold one.
     */
    internal val lambda292531053: @Composable RowScope.() -> Unit = {
        Text("\u0626\u06c6\u0686\u06c8\u0631\u06c8\u0634", color = Color(0xFFFF6B6B))
    }

    internal val lambda422395631: @Composable RowScope.() -> Unit = {
        Text("\u062a\u0627\u0642\u0627\u0634", color = uyghurGold)
    }

    internal val lambda1878051215: @Composable () -> Unit = {
        Text("\u062a\u0648\u0631 \u0626\u06c8\u0632\u06c8\u0644\u062f\u0649 \u2014 \u0642\u0627\u064a\u062a\u0627 \u0626\u06c7\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7\u2026",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = Color.White, fontSize = 12.sp)
    }

    /**
     * The icon's contentDescription is null, so accessibility services announce only the text
     * label beside it.
     */
    internal val lambda998954217: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.Refresh, null)
        Text("\u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u0634")
    }

    /**
     * The section numbers are part of the literal strings, so reordering these headers means
     * editing the text as well.
     */
    internal val lambdaMinus100333050: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("1. \u0626\u06d5\u0632\u0627\u0644\u0649\u0642 \u0645\u06c7\u062f\u062f\u0649\u062a\u0649")
    }

    internal val lambdaMinus800399420: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("2. \u067e\u06c7\u0644 \u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c7\u0633\u06c7\u0644\u0649\u0646\u0649 \u062a\u0627\u0644\u0644\u0627\u0634")
    }

    internal val lambda997051043: @Composable LazyItemScope.() -> Unit = {
        Text("\u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c7\u0633\u06c7\u0644\u0649\u06ad\u0649\u0632\u063a\u0627 \u0645\u0627\u0633 \u0626\u0627\u0644\u0627\u0642\u06d5\u062f\u0627\u0634\u0646\u0649 \u0628\u06d0\u0633\u0649\u06ad.",
            Modifier.padding(horizontal = 18.dp, vertical = 2.dp),
            color = uyghurMuted, fontSize = 13.sp)
    }

    /**
     * The 8dp spacer keeps the 17dp icon from touching the label.
     */
    internal val lambdaMinus2071935507: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.OpenInNew, null, Modifier.size(17.dp), uyghurGold)
        Spacer(Modifier.width(8.dp))
        Text("\u0628\u0648\u062a\u0646\u0649 \u0626\u06d0\u0686\u0649\u0634")
    }

    internal val lambda1271104069: @Composable () -> Unit = {
        Text("Telegram ID")
    }

    internal val lambda67758254: @Composable () -> Unit = {
        Text("\u0643\u0649\u0631\u0649\u0634 \u0643\u0648\u062f\u0649")
    }

    /**
     * The icon here is 16dp with a 6dp gap, slightly tighter than the 17dp icon with 8dp gap
     * above.
     */
    internal val lambdaMinus1781082846: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.ContentCopy, null, Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("\u0643\u06c6\u0686\u06c8\u0631\u06c8\u0634", fontWeight = FontWeight.Bold)
    }

    internal val lambdaMinus10399783: @Composable RowScope.() -> Unit = {
        Text("\u06be\u06d0\u0633\u0627\u0628\u0627\u062a\u062a\u0649\u0646 \u0686\u0649\u0642\u0649\u0634",
            color = uyghurMuted, fontSize = 12.sp)
    }

    /**
     * The card spans the full width less 16dp on each side, and its content is read from
     * lambda693033830 when the card composes, so the declaration order of the two properties does
     * not matter.
     */
    internal val lambda296984673: @Composable LazyItemScope.() -> Unit = {
        val background = Color(0xFF241C06)
        val shape = RoundedCornerShape(14.dp)

        Surface(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            shape = shape, color = background, content = lambda693033830)
    }
}
