/*
 * Maps a lazy-list index to a key by applying key to the device at that index.
 */
package com.mellano.app

internal class DevicesItemsKey(
    private val key: (Any) -> Any,
    private val items: List<DemoDevice>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
