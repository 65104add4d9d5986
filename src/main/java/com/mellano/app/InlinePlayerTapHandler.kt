/*
 * Handles taps on the player: a single tap toggles control visibility, a double tap seeks 10
 * seconds forward on the right half or back on the left half, and a long press plays at 2x until
 * the finger lifts. Double tap and long press write an icon and label into the shared gesture
 * state and set the level to -1, outside the 0–1 range the drag handler uses.
 */
package com.mellano.app

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.material.icons.rounded.Forward10
import androidx.compose.material.icons.rounded.Replay10
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer

internal class InlinePlayerTapHandler(
        private val exoPlayer: ExoPlayer,
        private val gestureIcon: MutableState<ImageVector?>,
        private val gestureLabel: MutableState<String?>,
        private val gestureLevel: MutableFloatState,
        private val speedBoosted: MutableState<Boolean>,
        private val speed: MutableFloatState,
        private val controlsVisible: MutableState<Boolean>,
    ) : PointerInputEventHandler {
        override suspend fun PointerInputScope.invoke() =
            detectTapGestures(
                onTap = { controlsVisible.value = !controlsVisible.value },
                onDoubleTap = { offset ->
                    val forward = offset.x > size.width / 2f
                    val duration = exoPlayer.duration
                    val next = exoPlayer.currentPosition + if (forward) 10_000L else -10_000L
                    val target = when {
                        // Seeking back from 4 s clamps to 0, and seeking forward from 95 s with a
                        // 100 s duration clamps to 100 s; an unknown duration is not positive, so
                        // only the lower bound applies.
                        next < 0L -> 0L
                        duration > 0L && next > duration -> duration
                        else -> next
                    }
                    exoPlayer.seekTo(target)
                    gestureIcon.value = if (forward) Icons.Rounded.Forward10 else Icons.Rounded.Replay10
                    gestureLabel.value = if (forward) "+10 سېكۇنت" else "−10 سېكۇنت"
                    gestureLevel.floatValue = -1f
                },
                onLongPress = {
                    speedBoosted.value = true
                    exoPlayer.playbackParameters = PlaybackParameters(2f)
                    gestureIcon.value = Icons.Rounded.FastForward
                    gestureLabel.value = "2x"
                    gestureLevel.floatValue = -1f
                },
                onPress = {
                    tryAwaitRelease()
                    if (speedBoosted.value) {
                        // onPress runs for every press and suspends until release or cancel. Only
                        // a press that became a long press restores the speed, using the chosen
                        // speed rather than 1x, and clears the overlay.
                        speedBoosted.value = false
                        exoPlayer.playbackParameters = PlaybackParameters(speed.floatValue)
                        gestureLabel.value = null
                        gestureIcon.value = null
                    }
                },
            )
    }
