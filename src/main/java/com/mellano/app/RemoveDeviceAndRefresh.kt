/*
 * Removes a device on the server with the current token, then mirrors the outcome into shared
 * Compose state.
 */
package com.mellano.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.mellano.app.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeDeviceAndRefresh(
    target: DemoDevice,
    tokenState: MutableState<String>,
    devices: SnapshotStateList<DemoDevice>,
    syncErrorState: MutableState<String?>
) {
    withContext(Dispatchers.IO) {
        runCatching { ApiClient.removeDevice(tokenState.value, target.id) }
    }.onSuccess {
        // Runs back on the caller's context, only after success, and drops every entry with that
        // id; a failure leaves the list alone.
        devices.removeAll { it.id == target.id }
    }.onFailure { error ->
        syncErrorState.value = error.message
    }
}
