package com.mellano.app

internal class MovieDetailItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * The content type is taken from the item at index, not from the position.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(
            items[index],
        )
    }
}
