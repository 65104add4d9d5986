/*
 * Maps a list index to the stable key of its option.
 */
package com.mellano.app

internal class FilterOptionKey(private val key: (String) -> Any, private val items: List<String>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
