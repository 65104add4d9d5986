package com.mellano.app

import androidx.compose.runtime.Composable

// PENDING: written by its issue.
@Composable
internal fun DetailScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun EpisodesScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun PlayerScreen(app: AppState) {
}

