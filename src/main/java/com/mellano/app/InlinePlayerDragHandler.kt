/*
 * Turns vertical drags on the player into volume changes on the right half and window brightness
 * changes on the left half. It publishes an icon, a 0–1 level and a percent label through the
 * given Compose state. Drag start picks the side and reads the starting level, and each drag step
 * moves that level by the drag distance and applies it immediately.
 */
package com.mellano.app

import android.app.Activity
import android.media.AudioManager
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BrightnessHigh
import androidx.compose.material.icons.rounded.VolumeOff
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

internal class InlinePlayerDragHandler(
        private val audioManager: AudioManager,
        private val activity: Activity?,
        private val gestureIcon: MutableState<ImageVector?>,
        private val gestureLevel: MutableFloatState,
        private val gestureLabel: MutableState<String?>,
    ) : PointerInputEventHandler {
        override suspend fun PointerInputScope.invoke() {
            var dragRight = true
            var current = 0f
            var maxVolume = 1
            // Dragging across 70% of the height covers the whole 0–1 range: with a height of 1000
            // px, an upward drag of 70 px gives a delta of -70 and raises the level by 0.1.
            detectVerticalDragGestures(
                onDragStart = { offset ->
                    dragRight = offset.x > size.width / 2f
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
                    current = if (dragRight) {
                        // The starting level is the volume fraction, so 9 of 15 gives 0.6; a
                        // window brightness that is unset, and so negative, starts from 0.5.
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume
                    } else {
                        (activity?.window?.attributes?.screenBrightness ?: -1f).let { if (it < 0f) 0.5f else it }
                    }
                },
                onVerticalDrag = { change, delta ->
                    change.consume()
                    val fullRange = (size.height * 0.7f).coerceAtLeast(1f)
                    current = (current - delta / fullRange).coerceIn(0f, 1f)
                    if (dragRight) {
                        // A level of 0.55 with a maximum of 15 becomes volume 8, and flags 0
                        // change the volume without showing the system volume UI.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            (current * maxVolume).roundToInt().coerceIn(0, maxVolume),
                            0,
                        )
                        gestureIcon.value = if (current <= 0.001f) Icons.Rounded.VolumeOff else Icons.Rounded.VolumeUp
                    } else {
                        activity?.window?.let { window ->
                            // Keep a small minimum brightness above 0.
                            val attrs = window.attributes
                            attrs.screenBrightness = current.coerceAtLeast(0.02f)
                            // The window only applies the changed brightness once the attributes
                            // are written back.
                            window.attributes = attrs
                        }
                        gestureIcon.value = Icons.Rounded.BrightnessHigh
                    }
                    gestureLevel.floatValue = current
                    gestureLabel.value = "${(current * 100).roundToInt()}%"
                },
            )
        }
    }
