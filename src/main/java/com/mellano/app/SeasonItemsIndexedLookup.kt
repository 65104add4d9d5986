package com.mellano.app

// Content type lookup for the season list: reads the item at the index and reports no content type.
internal class SeasonItemsIndexedLookup(
    private val items: List<Any>,
) : Function1<Int, Nothing?> {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; otherwise always returns null.
     */
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
