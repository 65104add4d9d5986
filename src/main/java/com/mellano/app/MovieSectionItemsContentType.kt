package com.mellano.app

internal class MovieSectionItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Movie>,
) : Function1<Int, Any?> {
    /**
     * The content type is taken from the movie at index, not from the index.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(
            items[index],
        )
    }
}
