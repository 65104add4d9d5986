/*
 * Draws the movie at a grid index as a full-width card whose clicks go straight to the caller's
 * handler.
 */
package com.mellano.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class MovieGridItem(
    private val items: List<Movie>,
    private val onMovie: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        i: Int,
    ) {
        // Throws IndexOutOfBoundsException when i is outside items.
        val movie = items[i]
        MovieCard(
            movie = movie,
            onClick = onMovie,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
