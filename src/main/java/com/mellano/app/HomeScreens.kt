package com.mellano.app

import androidx.compose.runtime.Composable

// PENDING: written by its issue.
@Composable
internal fun HomeTab(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun CategoriesTab(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun SearchScreen(app: AppState) {
}

// PENDING: written by its issue.
@Composable
internal fun SectionScreen(app: AppState) {
}

