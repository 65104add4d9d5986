/*
 * Copies player events into Compose state. Recoverable network and timeout errors turn on
 * reconnecting, count an attempt and bump the retry tick, while any other error stores a message
 * instead. Reaching ready ends reconnecting and resets the attempt count.
 */
package com.mellano.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlaybackListener internal constructor(
    private val isBuffering: MutableState<Boolean>,
    private val reconnecting: MutableState<Boolean>,
    private val retryAttempt: MutableIntState,
    private val retryTick: MutableIntState,
    private val playbackError: MutableState<String?>,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // Every state other than buffering, including ready, idle and ended, clears the flag.
        isBuffering.value = state == Player.STATE_BUFFERING
        if (state == Player.STATE_READY) {
            reconnecting.value = false
            retryAttempt.intValue = 0
        }
    }
    override fun onPlayerError(error: PlaybackException) {
        isBuffering.value = false
        if (isRecoverablePlaybackError(error)) {
            reconnecting.value = true
            retryAttempt.intValue += 1
            retryTick.intValue += 1
        } else {
            // Gives the error code name, plus ": message" when a localized message exists, or the
            // name alone otherwise.
            playbackError.value = "${error.errorCodeName}${error.localizedMessage?.let { ": $it" }.orEmpty()}"
        }
    }
}

// Network and timeout failures can pass once the connection is back, so a retry may mend them.
internal fun isRecoverablePlaybackError(error: PlaybackException): Boolean = when (error.errorCode) {
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
    PlaybackException.ERROR_CODE_TIMEOUT -> true
    else -> false
}
