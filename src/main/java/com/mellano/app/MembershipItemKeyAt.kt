/*
 * Maps a list index to its plan's key by applying the given key function.
 */
package com.mellano.app

internal class MembershipItemKeyAt(
    private val key: Function1<MembershipPlan, Any?>,
    private val items: List<MembershipPlan>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
