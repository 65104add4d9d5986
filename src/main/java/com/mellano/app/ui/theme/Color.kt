package com.mellano.app.ui.theme

import androidx.compose.ui.graphics.Color

// The lower-case names are the same colours under the names some screens use.
val uyghurGold = UyghurGold
val uyghurMuted = UyghurMuted
val uyghurSurface2 = UyghurSurface2
val uyghurBorder = Color(0xFF34343E)
