package com.mellano.app

import androidx.compose.ui.graphics.vector.ImageVector

// A single payment method shown to the user.
data class PaymentMethod(
    val key: String,
    val title: String,
    val subtitle: String,
    val account: String,        // account / card number
    val icon: ImageVector,
    val qr: Int,
    val accountName: String = "",
    val hasQr: Boolean = true
)
