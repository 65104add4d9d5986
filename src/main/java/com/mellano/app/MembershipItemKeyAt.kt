package com.mellano.app

import kotlin.jvm.internal.Lambda

internal class MembershipItemKeyAt(
    private val key: Function1<MembershipPlan, Any?>,
    private val items: List<MembershipPlan>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * Maps an index to its plan's key; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
