package com.mellano.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.mellano.app.ui.theme.MellaNoTheme

private val mainAppContent: @Composable () -> Unit = { MellaNoApp() }

// The app is laid out right-to-left.
private val rtlContent: @Composable () -> Unit = { CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) { mainAppContent() } }

/**
 * The theme wraps the right-to-left provider, which wraps MellaNoApp, so the whole app gets both.
 */
internal val themedContent: @Composable () -> Unit = { MellaNoTheme(content = rtlContent) }
