/*
 * Section content type lookup that returns null for every item.
 */
package com.mellano.app

internal object MovieSectionItemsNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
