/*
 * A key function that returns null for every item it is given.
 */
package com.mellano.app

internal object DevicesItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
