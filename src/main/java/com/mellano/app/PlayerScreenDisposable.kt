/*
 * Requests portrait orientation when the owning Compose effect is disposed; a null activity makes
 * disposal do nothing.
 */
package com.mellano.app

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

internal class PlayerScreenDisposable(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
