/*
 * Content type lookup that ignores the item and always returns null.
 */
package com.mellano.app

internal object MovieDetailItemsNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
