/*
 * Draws the movie at a lazy-list index as a card, passing no modifier and handing clicks directly
 * to onMovie.
 */
package com.mellano.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MovieSectionItem(
    private val items: List<Movie>,
    private val onMovie: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        val movie = items[i]
        MovieCard(
            movie = movie,
            onClick = onMovie,
        )
    }
}
