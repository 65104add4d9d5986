package com.mellano.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private at top level, so only code in this file can use it.
 */
private data class QuickAction(
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val movies: List<Movie>
)
