package com.mellano.app

import androidx.compose.runtime.Composable

// PENDING: written by its issue.
@Composable
internal fun MembershipScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun PaymentScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun PaymentStatusScreen(app: AppState) {
}

