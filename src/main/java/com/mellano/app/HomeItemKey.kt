/*
 * Maps a list index to the key of its movie.
 */
package com.mellano.app

internal class HomeItemKey(private val key: (Movie) -> Any, private val items: List<Movie>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
