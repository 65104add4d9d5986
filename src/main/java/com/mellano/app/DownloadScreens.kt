/*
 * Shows the downloads kept on the phone and plays completed ones full screen without the network.
 * rememberDownloads re-reads the manager's list through a tick that the manager's listener raises
 * and that a one-second loop raises while anything is downloading. DownloadsScreen sorts that list
 * into running, completed and failed groups, and shows storage use and delete dialogs. DownloadRow
 * pauses, resumes, restarts or opens each item. OfflinePlayerScreen plays the download whose id is
 * in app.offlineDownloadId, offers the same series' other completed episodes, and saves the resume
 * position under the download id.
 */
package com.mellano.app

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.C
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.ApiClient
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import kotlinx.coroutines.delay

// DOWNLOADS and OFFLINE_PLAYER: the titles kept on the phone, played from the download cache.

private val runningStates = setOf(Download.STATE_QUEUED, Download.STATE_DOWNLOADING, Download.STATE_STOPPED, Download.STATE_RESTARTING)

// The downloads, read again on each change the manager reports and every second while one runs.
@Composable
private fun rememberDownloads(): List<Download> {
    val context = LocalContext.current
    // Every increment makes the remember below read the download list again.
    val tick = remember { mutableIntStateOf(0) }
    // Registered once while the screen is shown and removed when it leaves.
    DisposableEffect(Unit) {
        val manager = UyghurDownloads.manager(context)
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) { tick.intValue++ }
            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) { tick.intValue++ }
        }
        manager.addListener(listener)
        onDispose { manager.removeListener(listener) }
    }
    // Downloads being removed are hidden, so a deleted row goes away at once.
    val downloads = remember(tick.intValue) { UyghurDownloads.all(context).filter { it.state != Download.STATE_REMOVING } }
    // Only an active transfer counts here. Queued or stopped downloads don't start the poll.
    val running = downloads.any { it.state == Download.STATE_DOWNLOADING }
    // running is a fixed value inside the loop, so the loop doesn't stop on its own. When running
    // turns false, the changed key cancels this effect and ends the loop. While it runs, the
    // one-second tick refreshes the progress shown.
    LaunchedEffect(running) {
        while (running) {
            delay(1000)
            tick.intValue++
        }
    }
    return downloads
}

private fun Download.title() = UyghurDownloads.readData(request.data).optString("title")

/**
 * optInt falls back to 0, so a film, or data without the field, reads as episode 0 and gets no
 * episode label or chip.
 */
private fun Download.episode() = UyghurDownloads.readData(request.data).optInt("episode", 0)

@Composable
internal fun DownloadsScreen(app: AppState) {
    val context = LocalContext.current
    val downloads = rememberDownloads()
    val removeTarget = remember { mutableStateOf<Download?>(null) }
    val removeAll = remember { mutableStateOf(false) }
    // Sizes are read again each time the download list changes, which is every second while a
    // download runs.
    val used = remember(downloads) { UyghurDownloads.usedBytes(context) }
    val free = remember(downloads) { UyghurDownloads.freeBytes(context) }
    // Every listed state falls into exactly one group: queued, downloading, stopped and restarting
    // are running, then completed, then failed. Removing was filtered out earlier.
    val groups = listOf(
        downloadingHeader to downloads.filter { it.state in runningStates },
        downloadedHeader to downloads.filter { it.state == Download.STATE_COMPLETED },
        failedHeader to downloads.filter { it.state == Download.STATE_FAILED },
    )
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { SimpleTitleBar("چۈشۈرۈشلەر", Icons.Rounded.Download) }
                if (downloads.isNotEmpty()) TextButton(onClick = { removeAll.value = true }, content = clearAllButtonText)
            }
        }
        item {
            Column(Modifier.padding(horizontal = 18.dp)) {
                // Used over total space, with 0 when both are zero. For example, 2 GB used and 6
                // GB free gives 0.25.
                LinearProgressIndicator({ if (used + free > 0) used.toFloat() / (used + free) else 0f }, Modifier.fillMaxWidth(), color = UyghurGold)
                Text(
                    "ئىشلىتىلگىنى ${UyghurDownloads.formatSize(used)} · بوش ${UyghurDownloads.formatSize(free)}",
                    Modifier.padding(top = 6.dp), color = UyghurMuted, fontSize = 12.sp,
                )
            }
        }
        if (downloads.isEmpty()) item(content = emptyDownloadsPlaceholder)
        // Only non-empty groups get a header and rows, keyed by download id.
        groups.filter { it.second.isNotEmpty() }.forEach { (header, list) ->
            item(content = header)
            items(list, key = { it.request.id }) { DownloadRow(app, it, removeTarget) }
        }
    }
    removeTarget.value?.let { target ->
        AlertDialog(
            onDismissRequest = { removeTarget.value = null },
            title = { Text(target.title(), fontWeight = FontWeight.Bold) },
            text = { Text("بۇ مەزمۇن تېلېفونىڭىزدىن ئۆچۈرۈلىدۇ.", color = UyghurMuted) },
            confirmButton = {
                TextButton(onClick = {
                    removeTarget.value = null
                    UyghurDownloads.remove(context, target.request.id)
                }, content = ComposableSingletonsMainActivityKt.deleteConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { removeTarget.value = null }, content = ComposableSingletonsMainActivityKt.deleteCancelLabel) },
        )
    }
    if (removeAll.value) {
        AlertDialog(
            onDismissRequest = { removeAll.value = false },
            icon = deleteAllIcon,
            title = deleteAllConfirmTitle,
            text = ComposableSingletonsMainActivityKt.deleteAllDownloadsText,
            confirmButton = {
                TextButton(onClick = {
                    removeAll.value = false
                    downloads.forEach { UyghurDownloads.remove(context, it.request.id) }
                }, content = ComposableSingletonsMainActivityKt.deleteConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { removeAll.value = false }, content = ComposableSingletonsMainActivityKt.deleteCancelLabel) },
        )
    }
}

// A running download pauses and resumes; a finished one plays offline; a failed one starts again
// with its own request. Finished and failed ones can be deleted.
@Composable
private fun DownloadRow(app: AppState, download: Download, removeTarget: MutableState<Download?>) {
    val context = LocalContext.current
    val id = download.request.id
    val state = download.state
    val episode = download.episode()
    Row(
        Modifier.fillMaxWidth().clickable(enabled = state == Download.STATE_COMPLETED) {
            app.offlineDownloadId.value = id
            app.route.value = Route.OFFLINE_PLAYER
        }.padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.Movie, null, tint = UyghurGold)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(download.title(), fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // An episode above 0 adds its label. Completed adds its size, stopped adds the paused
            // text, and failed adds nothing. Other states add a percent: 42.7 shows as 42. A
            // negative percent, reported before the size is known, shows as 0.
            val details = listOfNotNull(
                episode.takeIf { it > 0 }?.let { "$it-قىسىم" },
                when (state) {
                    Download.STATE_COMPLETED -> UyghurDownloads.formatSize(download.bytesDownloaded)
                    Download.STATE_STOPPED -> "توختىتىلدى"
                    Download.STATE_FAILED -> null
                    else -> "%${download.percentDownloaded.coerceAtLeast(0f).toInt()}"
                },
            )
            Text(details.joinToString(" · "), color = UyghurMuted, fontSize = 12.sp)
            if (state in runningStates) {
                // The bar takes 0–100 percent scaled to 0–1, with the same clamp at 0.
                LinearProgressIndicator({ download.percentDownloaded.coerceAtLeast(0f) / 100f }, Modifier.fillMaxWidth().padding(top = 6.dp), color = UyghurGold)
            }
        }
        // Completed rows have no control here. Failed rows start again with the original URI and
        // stored data. Stopped rows resume. Queued, downloading and restarting rows pause.
        when (state) {
            Download.STATE_COMPLETED -> Unit
            Download.STATE_FAILED -> TextButton(onClick = {
                val data = UyghurDownloads.readData(download.request.data)
                UyghurDownloads.start(
                    context, id, download.request.uri.toString(), data.optString("title"), data.optString("poster"),
                    data.optString("uid"), episode, data.optBoolean("vip"),
                )
            }, content = ComposableSingletonsMainActivityKt.retryDownloadButtonContent)
            Download.STATE_STOPPED -> IconButton(onClick = { UyghurDownloads.resume(context, id) }) {
                Icon(Icons.Rounded.PlayArrow, "داۋاملاشتۇرۇش", tint = UyghurGold)
            }
            else -> IconButton(onClick = { UyghurDownloads.pause(context, id) }) {
                Icon(Icons.Rounded.Pause, "توختىتىش", tint = UyghurGold)
            }
        }
        // Delete is offered only for completed and failed downloads; a running one must finish or
        // fail first.
        if (state == Download.STATE_COMPLETED || state == Download.STATE_FAILED) {
            TextButton(onClick = { removeTarget.value = download }, content = ComposableSingletonsMainActivityKt.deleteDownloadButtonLabel)
        }
    }
}

@Composable
internal fun OfflinePlayerScreen(app: AppState) {
    val context = LocalContext.current
    // When the context is not an Activity, the orientation and system bar calls are skipped.
    val activity = context as? Activity
    val id = app.offlineDownloadId.value
    // Read once, so switching episodes with the chips reuses this list without looking it up
    // again.
    val completed = remember { UyghurDownloads.all(context).filter { it.state == Download.STATE_COMPLETED } }
    // An id that is not among the completed downloads composes nothing.
    val download = completed.firstOrNull { it.request.id == id } ?: return
    val data = UyghurDownloads.readData(download.request.data)
    // The downloaded episodes of the same series, to go from one to another; a film plays alone.
    val episodes = if (data.optInt("episode", 0) <= 0) emptyList() else completed.filter {
        it.episode() > 0 && UyghurDownloads.readData(it.request.data).optString("uid") == data.optString("uid")
    }.sortedWith(DownloadEpisodeComparator())
    val url = remember { mutableStateOf("") }
    val speed = remember { mutableFloatStateOf(1f) }
    val resize = remember { mutableIntStateOf(0) }
    val player = rememberPlayer(app, url, speed, resize)

    // The resume position of a download is kept under its id, the key the player uses.
    fun saveResume(key: String) {
        // Nothing is saved until the player knows the duration, so a stream that never loaded
        // leaves the old position.
        if (player.duration != C.TIME_UNSET) ApiClient.saveResumePosition(context, key, player.currentPosition, player.duration)
    }
    // onDispose captures the id it was created with, so leaving the screen or switching episodes
    // saves the position under the download being left.
    DisposableEffect(id) { onDispose { saveResume(id) } }
    // Reads the current id from app state at the time it is called, not a captured one.
    PauseOnBackground(player) { saveResume(app.offlineDownloadId.value) }
    DisposableEffect(Unit) {
        // Forces landscape and hides the system bars, which come back with a swipe, while this
        // screen is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        activity?.window?.let {
            WindowCompat.getInsetsController(it, it.decorView).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
        OfflinePlayerDisposable(activity)
    }
    BackHandler { app.route.value = Route.DOWNLOADS }
    // Re-runs for each new id, playing the downloaded URI from the position saved under that id.
    LaunchedEffect(id) {
        val u = download.request.uri.toString()
        url.value = u
        // playWhenReady is set before playUrl, so playback starts as soon as the media is
        // prepared.
        player.playWhenReady = true
        player.playUrl(context, u, ApiClient.loadResumePosition(context, id))
    }

    Surface(Modifier.fillMaxSize(), color = Color.Black) {
        PlayerSurface(player, speed, resize.intValue) {
            // A film passes null instead of an episode number; the close action goes back to
            // DOWNLOADS, like the back button.
            PlayerTopBar(data.optString("title"), download.episode().takeIf { it > 0 }, { app.route.value = Route.DOWNLOADS })
            // Chips appear only when at least two episodes of the series are downloaded.
            if (episodes.size > 1) {
                LazyRow(Modifier.align(Alignment.BottomCenter).padding(8.dp)) {
                    items(episodes, key = { it.request.id }) {
                        // A tap changes offlineDownloadId. That disposes the old id's effect,
                        // saving its position, and starts playback of the chosen episode.
                        EpisodeChip(it.episode(), false, it.request.id == id) { app.offlineDownloadId.value = it.request.id }
                    }
                }
            }
        }
    }
}
