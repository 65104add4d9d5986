/*
 * Plays the selected movie or episode full screen. PlayerScreen fetches a playback URL off the
 * main thread and hands it to a remembered ExoPlayer. The start position comes from the
 * inline-player handoff, the player's current position or a stored resume position, and the load
 * runs again whenever the episode id or retryTick changes. The playback listener and the network
 * callback get the reconnecting, retryAttempt and retryTick states that this load effect reads.
 * Progress is saved when an episode is left or the app goes to the background, through a scope
 * that outlives the screen. The top bar sets speed and resize and opens CastDialog, which loads
 * the stream on a connected receiver.
 */
package com.mellano.app

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AspectRatio
import androidx.compose.material.icons.rounded.Cast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.media.MediaRouter
import com.mellano.app.cast.UyghurCast
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiEpisode
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Progress is saved after the player's screen has gone, so not in the screen's own scope.
private val progressScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * Choices in the speed menu. Picking one writes both the speed state and the player's
 * PlaybackParameters, so the two agree after any menu choice.
 */
private val speeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

// The resume position on the phone and the watch progress on the server; nothing before the stream loaded.
private fun saveProgress(context: Context, app: AppState, player: ExoPlayer, movie: Movie, episode: ApiEpisode?) {
    // Position and duration are read here on the calling thread, before the coroutine starts, so
    // the IO coroutine never touches the player.
    val position = player.currentPosition
    val duration = player.duration
    // C.TIME_UNSET means the duration is not known yet, for example when the screen is left before
    // the stream loaded; nothing is saved in that case.
    if (duration == C.TIME_UNSET) return
    // The token is read now, so the save uses the token that is current when the screen is left,
    // not when the coroutine runs.
    val token = app.token.value
    progressScope.launch {
        ApiClient.saveResumePosition(context, mediaKey(movie, episode), position, duration)
        // The server gets whole seconds. For example, 95400 ms becomes 95 and the fraction is
        // dropped, while the local resume position keeps milliseconds.
        saveWatchProgress(episode, token, (position / 1000).toInt(), (duration / 1000).toInt(), movie)
    }
}

/**
 * With no selected movie it returns before any state or effect is set up, so it changes no
 * orientation and saves no progress. Only a movie whose kind is "series" fetches seasons for the
 * episode row.
 */
@Composable
internal fun PlayerScreen(app: AppState) {
    val movie = app.selectedMovie.value ?: return
    val episode = app.currentEpisode.value
    val context = LocalContext.current
    val activity = context as? Activity
    // The stream URL last handed to the player. It stays blank until the first successful load,
    // and CastDialog receives it.
    val url = remember { mutableStateOf("") }
    // Media key of what is loaded in the player, blank before the first load. It decides whether
    // the handoff is taken and where playback starts.
    val loadedKey = remember { mutableStateOf("") }
    val isBuffering = remember { mutableStateOf(true) }
    val reconnecting = remember { mutableStateOf(false) }
    // retryAttempt scales the reconnect delay; retryTick is only a trigger, and raising it reruns
    // the load effect.
    val retryAttempt = remember { mutableIntStateOf(0) }
    val retryTick = remember { mutableIntStateOf(0) }
    val playbackError = remember { mutableStateOf<String?>(null) }
    val speed = remember { mutableFloatStateOf(1f) }
    // Holds 0 or 1, because the only writer in this screen flips it with 1 - value.
    val resize = remember { mutableIntStateOf(0) }
    val speedMenu = remember { mutableStateOf(false) }
    val castDialog = remember { mutableStateOf(false) }
    val needVip = remember { mutableStateOf(false) }
    // Read once for the life of this screen, so a VIP change while the player is open is not seen
    // here.
    val isVipUser = remember { ApiClient.loadVipActive(context) }
    // Both a null result and a failed one give an empty list, which hides the episode row.
    val seasons = if (movie.kind == "series") rememberSeasons(movie, 0)?.getOrNull().orEmpty() else emptyList()
    val player = rememberPlayer(app, url, speed, resize)
    // The listener is tied to this player instance and is removed when the player changes or the
    // screen leaves, so an old player never writes to these states.
    DisposableEffect(player) {
        val listener = PlaybackListener(isBuffering, reconnecting, retryAttempt, retryTick, playbackError)
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // Progress of the episode being left, whether for another episode or on leaving the player.
    DisposableEffect(episode?.id) {
        // The lambda captures episode from the composition that set this key, so it saves the
        // episode being left even after currentEpisode already names the new one.
        onDispose { saveProgress(context, app, player, movie, episode) }
    }
    // Unlike the effect above, this reads app.currentEpisode when it runs, because going to the
    // background is not tied to one episode.
    PauseOnBackground(player) { saveProgress(context, app, player, movie, app.currentEpisode.value) }
    DisposableEffect(Unit) {
        // If the context is not an Activity, activity is null and the orientation is left alone;
        // the result of PlayerScreenDisposable runs when the screen leaves.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        PlayerScreenDisposable(activity)
    }
    DisposableEffect(Unit) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = NetworkReconnectCallback(reconnecting, retryAttempt, retryTick)
        // runCatching keeps a failed registration, such as a missing network-state permission,
        // from crashing the screen; unregistering is wrapped the same way.
        runCatching { connectivity.registerDefaultNetworkCallback(callback) }
        onDispose { runCatching { connectivity.unregisterNetworkCallback(callback) } }
    }
    // Leaving by back removes this screen, which also runs the episode save effect above.
    BackHandler { app.route.value = Route.DETAIL }

    // The first load takes play state, speed and resize from the inline player; each episode starts
    // where the inline player was, else at its saved resume position. A retry asks for the stream
    // again and goes on from the current position, after a pause that grows with the attempts (none
    // after the network came back).
    LaunchedEffect(episode?.id, retryTick.intValue) {
        // The delay applies only while reconnecting and after something was loaded. For example,
        // attempt 3 waits 6000 ms and attempt 0 waits none. From attempt 6 on, the effect returns
        // without loading.
        if (reconnecting.value && url.value.isNotBlank()) {
            if (retryAttempt.intValue > 5) return@LaunchedEffect
            delay(2000L * retryAttempt.intValue)
        }
        // On failure the message is stored, or the exception class name when the message is null,
        // and the effect stops; that error shows the retry overlay unless reconnecting is set.
        val playback = withContext(Dispatchers.IO) { playbackResult(episode, app.token.value, movie) }
            .getOrElse {
                playbackError.value = it.message ?: it.javaClass.simpleName
                return@LaunchedEffect
            }
        val u = playback.playbackUrl
        val key = mediaKey(movie, episode)
        // A blank loadedKey marks the first load on this screen, the only time play state, speed
        // and resize are taken from the inline player.
        if (loadedKey.value.isBlank()) player.takeHandoff(app.handoff, u, speed, resize)
        // The same key means the same media is being retried, so playback goes on from the current
        // position. A new key tries the handoff position for this URL; a value of 0 or less falls
        // through to the stored resume position.
        val start = if (key == loadedKey.value) {
            player.currentPosition
        } else {
            app.handoff.startPosition(u).takeIf { it > 0 } ?: ApiClient.loadResumePosition(context, key)
        }
        // url and loadedKey are updated before playUrl, so CastDialog and the next run of this
        // effect see the new stream.
        url.value = u
        loadedKey.value = key
        player.playUrl(context, u, start)
    }

    Surface(Modifier.fillMaxSize(), color = Color.Black) {
        PlayerSurface(player, speed, resize.intValue) {
            PlayerTopBar(movie.title, episode?.number, { app.route.value = Route.DETAIL }) {
                Box {
                    TextButton(onClick = { speedMenu.value = true }) { Text("${formatAmount(speed.floatValue.toDouble())}x", color = Color.White) }
                    DropdownMenu(speedMenu.value, { speedMenu.value = false }) {
                        speeds.forEach { s ->
                            DropdownMenuItem(text = { Text("${formatAmount(s.toDouble())}x") }, onClick = {
                                speed.floatValue = s
                                player.playbackParameters = PlaybackParameters(s)
                                speedMenu.value = false
                            })
                        }
                    }
                }
                // Flips resize between 0 and 1, and PlayerSurface receives the new value.
                IconButton(onClick = { resize.intValue = 1 - resize.intValue }) { Icon(Icons.Rounded.AspectRatio, "ئېكران شەكلى", tint = Color.White) }
                IconButton(onClick = { castDialog.value = true }) { Icon(Icons.Rounded.Cast, "ئېكرانغا ئۇلاش", tint = Color.White) }
            }
            // Lists the episodes of the season at app.seasonIndex; an index outside the loaded
            // seasons gives no row.
            val episodes = seasons.getOrNull(app.seasonIndex.intValue)?.episodes.orEmpty()
            if (episodes.isNotEmpty()) {
                LazyRow(Modifier.align(Alignment.BottomCenter).padding(8.dp)) {
                    // EpisodeItem gets app.currentEpisode itself, the state whose id keys the load
                    // and save effects above.
                    items(episodes.size) { i -> EpisodeItem(episodes, movie, isVipUser, { needVip.value = true }, app.currentEpisode)(this, i) }
                }
            }
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val error = playbackError.value
            // Order matters: the reconnecting banner wins over an error, and the spinner shows
            // only when neither applies.
            when {
                reconnecting.value -> Box(
                    Modifier.align(Alignment.TopCenter).padding(top = 64.dp).clip(RoundedCornerShape(10.dp)).background(Color.Black.copy(alpha = 0.75f)),
                ) { ComposableSingletonsMainActivityKt.reconnectingText() }
                error != null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error, Modifier.padding(18.dp), color = Color.White, fontSize = 13.sp)
                    // Retry clears the error, resets the attempt count and raises retryTick. With
                    // reconnecting false there is no delay before the new load.
                    Button(onClick = {
                        playbackError.value = null
                        retryAttempt.intValue = 0
                        retryTick.intValue++
                    }, content = ComposableSingletonsMainActivityKt.retryPlaybackButtonContent)
                }
                isBuffering.value -> CircularProgressIndicator(color = UyghurGold)
            }
        }
    }
    // url.value is blank before the first load, and CastDialog then never sends anything to a
    // receiver.
    if (castDialog.value) CastDialog(movie, episode, url.value, player) { castDialog.value = false }
    // needVip is set by the episode row's callback above.
    VipDialog(app, needVip)
}

// The cast routes for the Cast receiver; once one is connected, the stream goes to it at the
// current position. Without Play services Cast is not available and the dialog says so.
@Composable
private fun CastDialog(movie: Movie, episode: ApiEpisode?, url: String, player: ExoPlayer, onClose: () -> Unit) {
    val context = LocalContext.current
    // Availability is checked once per opening of the dialog; without it there is no router, no
    // callback and no route list.
    val available = remember { UyghurCast.isAvailable(context) }
    val router = remember { if (available) UyghurCast.router(context) else null }
    // A counter raised by every router event. It keys the remembered connected flag and route
    // list, so both are worked out again after each event.
    val changes = remember { mutableIntStateOf(0) }
    if (router != null) {
        DisposableEffect(router) {
            val callback = object : MediaRouter.Callback() {
                override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) { changes.intValue++ }
                override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) { changes.intValue++ }
                override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) { changes.intValue++ }
                override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) { changes.intValue++ }
                override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) { changes.intValue++ }
            }
            // The discovery flag asks MediaRouter to scan actively while the dialog is shown, and
            // removing the callback on dispose ends that request.
            router.addCallback(UyghurCast.selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
            onDispose { router.removeCallback(callback) }
        }
    }
    // isConnected is not observable state, so this value is refreshed only when changes moves.
    val connected = remember(changes.intValue) { available && UyghurCast.isConnected(context) }
    // Runs when connected becomes true, including when a receiver is already connected as the
    // dialog opens. The local player pauses only when load returns true, so a failed cast leaves
    // local playback going.
    LaunchedEffect(connected) {
        if (connected && url.isNotBlank()) {
            // A movie gets an empty subtitle; an episode gets its number followed by a fixed
            // suffix.
            val subtitle = episode?.let { "${it.number}-قىسىم" }.orEmpty()
            if (UyghurCast.load(context, url, movie.title, subtitle, movie.remotePosterUrl, player.currentPosition)) player.pause()
        }
    }
    AlertDialog(
        onDismissRequest = onClose,
        icon = ComposableSingletonsMainActivityKt.castDialogIcon,
        title = ComposableSingletonsMainActivityKt.castDialogTitle,
        text = {
            val routes = remember(changes.intValue) { router?.routes.orEmpty().filter { !it.isDefault && it.matchesSelector(UyghurCast.selector) } }
            Column {
                // Checked in order: no Cast support, a connected device, no routes found yet, then
                // the list of matching non-default routes to pick from.
                when {
                    !available -> Text("ئۇلىغىلى بولىدىغان ئۈسكۈنە يوق", color = UyghurMuted)
                    connected -> {
                        Text(UyghurCast.connectedDeviceName(context), fontWeight = FontWeight.Bold)
                        // changes is raised after disconnecting, so connected is worked out again
                        // without waiting for a router callback.
                        TextButton(onClick = {
                            UyghurCast.disconnect(context)
                            changes.intValue++
                        }) { Text("ئۇلىنىشنى ئۈزۈش", color = UyghurGold) }
                    }
                    routes.isEmpty() -> Text("ئۈسكۈنە ئىزدەۋاتىدۇ…", color = UyghurMuted)
                    else -> routes.forEach { route ->
                        Text(route.name, Modifier.fillMaxWidth().clickable { UyghurCast.selectRoute(context, route) }.padding(vertical = 12.dp))
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onClose, content = ComposableSingletonsMainActivityKt.castDialogCloseLabel) },
    )
}
