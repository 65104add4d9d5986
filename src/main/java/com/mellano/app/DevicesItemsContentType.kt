/*
 * Maps a lazy-list index to a content type by applying contentType to the device at that index.
 */
package com.mellano.app

internal class DevicesItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<DemoDevice>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
