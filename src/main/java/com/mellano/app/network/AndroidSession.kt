/*
 * Holds an auth token, a Telegram user id and the VIP plan state.
 */
package com.mellano.app.network

data class AndroidSession(
    val token: String,
    val telegramUserId: String,
    val vipActive: Boolean,
    val vipPlan: String,
    val vipDaysLeft: Int,
    val vipExpiresAt: String,
)
