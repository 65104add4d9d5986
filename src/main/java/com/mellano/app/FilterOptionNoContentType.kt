/*
 * Content-type function that returns null for every item passed in.
 */
package com.mellano.app

internal object FilterOptionNoContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
