/*
 * Holds a Telegram user id and VIP plan state, like AndroidSession but without the token.
 */
package com.mellano.app.network

data class AndroidStatus(
    val telegramUserId: String,
    val vipActive: Boolean,
    val vipPlan: String,
    val vipDaysLeft: Int,
    val vipExpiresAt: String,
)
