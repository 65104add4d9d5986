package com.mellano.app

// Maps a lazy list index to the content type of the item at that index.
class HomeItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The index must be within items, or the lookup throws.
        return contentType(items[index])
    }
}
