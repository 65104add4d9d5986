/*
 * Grid content type lookup that ignores the item and returns null.
 */
package com.mellano.app

internal object MovieGridItemsNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
