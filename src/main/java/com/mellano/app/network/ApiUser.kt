/*
 * Holds a user's phone, role and active flag; vipUntil is an optional string.
 */
package com.mellano.app.network

data class ApiUser(
    val id: Int,
    val phone: String,
    val role: String,
    val isActive: Boolean,
    val vipUntil: String?
)
