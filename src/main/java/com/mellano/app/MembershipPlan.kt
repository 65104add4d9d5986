package com.mellano.app

/**
 * Unless overridden, a plan is purchasable, priced in USDT, with an empty code.
 */
data class MembershipPlan(
    val months: Int,
    val title: String,
    val amountUsdt: Double,
    val daysText: String,
    val code: String = "",
    val currency: String = "USDT",
    val purchasable: Boolean = true
)
