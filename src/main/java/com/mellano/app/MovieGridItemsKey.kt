/*
 * Turns a grid index into the key computed from the movie at that index.
 */
package com.mellano.app

internal class MovieGridItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Movie>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(
            items[index],
        )
    }
}
