/*
 * Shows the movie at a list index as a banner card, remembering its click lambda keyed on movie
 * and handler.
 */
package com.mellano.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.MovieItemContent(
    index: Int,
    items: List<Movie>,
    onMovie: (Movie) -> Unit,
) {
    val movie = items[index]
    BannerCard(movie = movie, onClick = remember(onMovie, movie) { { onMovie(movie) } })
}
