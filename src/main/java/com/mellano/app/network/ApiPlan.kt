/*
 * Immutable value record of a plan's code, title, duration in months, price, currency and
 * purchasable flag.
 */
package com.mellano.app.network

data class ApiPlan(
    val code: String,
    val title: String,
    val durationMonths: Int,
    val price: Double,
    val currency: String,
    val purchasable: Boolean,
)
