/*
 * Maps a list index to the content type of its option.
 */
package com.mellano.app

internal class FilterOptionContentType(private val contentType: (String) -> Any?, private val items: List<String>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
