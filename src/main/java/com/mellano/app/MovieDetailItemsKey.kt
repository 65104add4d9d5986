/*
 * Maps a list position to the key computed from the item stored there.
 */
package com.mellano.app

internal class MovieDetailItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(
            items[index],
        )
    }
}
