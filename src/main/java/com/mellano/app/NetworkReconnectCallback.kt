/*
 * When a network becomes available during reconnecting, restarts the attempt count and bumps the
 * retry tick that PlaybackListener also increments; outside reconnecting it does nothing.
 */
package com.mellano.app

import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Fires a retry when connectivity returns while the player is reconnecting. */
class NetworkReconnectCallback internal constructor(
    private val reconnecting: MutableState<Boolean>,
    private val retryAttempt: MutableIntState,
    private val retryTick: MutableIntState,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (reconnecting.value) {
            retryAttempt.intValue = 0
            retryTick.intValue += 1
        }
    }
}
