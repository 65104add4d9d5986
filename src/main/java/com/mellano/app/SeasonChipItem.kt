/*
 * Shows one season as a filter chip whose selection comes from the shared season index, so tapping
 * any chip moves the selection to that chip.
 */
package com.mellano.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.mellano.app.network.ApiSeason

internal class SeasonChipItem(
    private val items: List<ApiSeason>,
    private val seasonIndex: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        val season = items[i]
        // Selection compares positions, not season ids, so with seasonIndex 1 only the second chip
        // shows as selected.
        val selected = i == seasonIndex.intValue
        val onSelect = remember(seasonIndex, i) {
            { seasonIndex.intValue = i }
        }
        FilterChip(
            selected = selected,
            onClick = onSelect,
            label = {
                Text(season.title)
            },
        )
    }
}
