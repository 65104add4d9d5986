/*
 * Builds the app's single color scheme from named colors and hands it to MaterialTheme, so every
 * composable inside reads them through MaterialTheme.colorScheme.
 */
package com.mellano.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Serves as both primary and secondary, so accents of either role share this gold with black on
 * top.
 */
val UyghurGold = Color(0xFFE0B03A)
val UyghurMuted = Color(0xFF9C9CA8)
val UyghurText = Color(0xFFF4F4F6)
val UyghurSurface2 = Color(0xFF1B1B21)

// Dark Material 3 on black with a gold primary; the app has no light theme.
@Composable
fun MellaNoTheme(content: @Composable () -> Unit) {
    // Only colors are set here; typography and shapes stay at the Material defaults.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = UyghurGold,
            onPrimary = Color.Black,
            secondary = UyghurGold,
            onSecondary = Color.Black,
            background = Color.Black,
            onBackground = UyghurText,
            surface = Color(0xFF111115),
            onSurface = UyghurText,
            surfaceVariant = UyghurSurface2,
            onSurfaceVariant = UyghurMuted,
            outline = uyghurBorder,
            error = Color(0xFFFF6B6B),
        ),
        content = content,
    )
}
