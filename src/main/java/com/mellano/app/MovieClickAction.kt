/*
 * Click callback that hands its stored movie to onMovie.
 */
package com.mellano.app

internal class MovieClickAction(private val onMovie: (Movie) -> Unit, private val movie: Movie) : Function0<Unit> {
    override fun invoke() = onMovie(movie)
}
