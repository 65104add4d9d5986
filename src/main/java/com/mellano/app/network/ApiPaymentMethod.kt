/*
 * Immutable value record of a payment method's code, title, account details and instructions.
 */
package com.mellano.app.network

data class ApiPaymentMethod(
    val code: String,
    val title: String,
    val accountName: String,
    val accountNumber: String,
    val instructions: String,
)
