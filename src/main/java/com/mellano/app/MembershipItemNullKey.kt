/*
 * A key function that returns null for every item, whatever it is given.
 */
package com.mellano.app

internal object MembershipItemNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
