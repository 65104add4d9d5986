package com.mellano.app

import androidx.compose.runtime.Composable

// PENDING: written by its issue.
@Composable
internal fun DownloadsScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun OfflinePlayerScreen(app: AppState) {
}

