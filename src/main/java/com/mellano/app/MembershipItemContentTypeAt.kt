/*
 * Turns a per-plan content-type function into an index-based lookup over items.
 */
package com.mellano.app

internal class MembershipItemContentTypeAt(
    private val contentType: Function1<MembershipPlan, Any?>,
    private val items: List<MembershipPlan>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
