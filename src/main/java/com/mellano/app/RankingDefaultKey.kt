/*
 * Key function that returns null for every item it gets.
 */
package com.mellano.app

internal object RankingDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
