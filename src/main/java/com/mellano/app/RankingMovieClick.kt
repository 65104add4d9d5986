/*
 * Wraps one movie and onMovie as a no-argument callback passing that movie.
 */
package com.mellano.app

internal class RankingMovieClick(private val onMovie: (Movie) -> Unit, private val movie: Movie) : () -> Unit {
    override fun invoke() = onMovie(movie)
}
