package com.mellano.app

import androidx.compose.runtime.Composable

// PENDING: written by its issue.
@Composable
internal fun SavedTab(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun ArchiveTab(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun HistoryScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun DevicesScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun NotificationsScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun SupportScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun SettingsScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun LegalScreen(app: AppState) {
}

