/*
 * Undoes player display state when the owning Compose effect is disposed: it requests portrait
 * orientation and shows the system bars again.
 */
package com.mellano.app

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

internal class OfflinePlayerDisposable(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val window = activity?.window
        // With a null activity, both steps are skipped and disposal does nothing.
        if (window != null) {
            WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
