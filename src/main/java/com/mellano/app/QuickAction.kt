package com.mellano.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal at top level, so the screens of this module can use it.
 */
internal data class QuickAction(
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val movies: List<Movie>
)
