/*
 * Holds the border color the dark scheme uses as its outline.
 */
package com.mellano.app.ui.theme

import androidx.compose.ui.graphics.Color

val uyghurBorder = Color(0xFF34343E)
