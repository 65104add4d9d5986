package com.mellano.app

import kotlin.jvm.internal.Lambda

/**
 * Ignores its argument and yields null for any item passed in.
 */
internal object MembershipItemNullKey : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
