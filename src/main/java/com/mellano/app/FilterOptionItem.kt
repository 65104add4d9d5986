/*
 * Draws one chip in a lazy row of filter options, with the row index picking the option. A chip
 * whose option equals selected gets a gold fill with black heavy text. Any other chip gets a
 * surface fill with white semibold text. Tapping a chip reports its option through onSelect.
 */
package com.mellano.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurSurface2

internal class FilterOptionItem(
    private val items: List<String>,
    private val selected: String,
    private val onSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val option = items[index]
        // Selection is plain string equality, so two equal option strings would both show as
        // selected.
        val isSelected = selected == option
        // Keyed on callback and option, so recomposition reuses the same click object.
        val filterClick = remember(onSelect, option) { FilterOptionClick(onSelect, option) }
        // Clip comes before background and clickable, so the fill and the touch area both follow
        // the 11 dp rounded shape.
        Box(
            modifier = Modifier
                .height(34.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(if (isSelected) UyghurGold else UyghurSurface2)
                .clickable(onClick = filterClick)
                .padding(horizontal = 13.dp),
            contentAlignment = Alignment.Center
        ) {
            // One line only, so long text is cut instead of growing the 34 dp chip.
            Text(
                option,
                color = if (isSelected) Color.Black else Color.White,
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Black else FontWeight.SemiBold,
                maxLines = 1
            )
        }
    }
}
