/*
 * Maps a section list index to the key computed from the movie there.
 */
package com.mellano.app

internal class MovieSectionItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Movie>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(
            items[index],
        )
    }
}
