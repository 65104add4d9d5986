/*
 * Supplies the pieces that the detail screen and the full-screen player share: a per-screen
 * ExoPlayer, helpers that start a stream, the video surface with its gestures, and the VIP gate.
 * rememberPlayer creates the player and, when it is disposed, records the stream's position, play
 * state, speed and resize in app.handoff before releasing it. takeHandoff reads those values back
 * when the next screen's player takes the same URL, and playUrl loads a source at a start
 * position. PlayerSurface draws the video and its overlays, PauseOnBackground pauses and saves on
 * ON_PAUSE, and VipDialog leads to membership.
 */
package com.mellano.app

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.ApiEpisode
import com.mellano.app.ui.theme.UyghurGold
import kotlinx.coroutines.delay

// The players of DETAIL and PLAYER: one ExoPlayer a screen, the video with its gestures, the VIP dialog.

// A VIP title or episode needs a viewer with VIP.
internal fun needsVip(movie: Movie, episode: ApiEpisode?): Boolean =
    episode?.isVip ?: movie.isVip

// The key of a title's or episode's resume position and download.
internal fun mediaKey(movie: Movie, episode: ApiEpisode?): String =
    episode?.let { "episode-${it.id}" } ?: movie.uid

// The screen's player. Leaving records its stream's state in the handoff before it is released,
// so the other player (inline or full screen) goes on from there.
@Composable
internal fun rememberPlayer(app: AppState, url: State<String>, speed: FloatState, resize: IntState): ExoPlayer {
    val context = LocalContext.current
    // Remembered without keys, so one player lives exactly as long as this composable stays in the
    // composition.
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) {
        onDispose {
            // The handoff is recorded before release, while the player can still report its
            // position and play state. url, speed and resize are State objects, so their latest
            // values are read here. A blank URL records nothing.
            if (url.value.isNotBlank()) app.handoff.record(url.value, player.currentPosition, player.playWhenReady, speed.floatValue, resize.intValue)
            player.release()
        }
    }
    return player
}

// Play state, speed and resize that the other player recorded for this stream, else the defaults.
internal fun ExoPlayer.takeHandoff(handoff: PlaybackHandoff, url: String, speed: MutableFloatState, resize: MutableIntState) {
    // The speed goes into the state first, so the playbackParameters set on the last line use the
    // same value the screen shows.
    speed.floatValue = handoff.startSpeed(url)
    resize.intValue = handoff.startResize(url)
    // Only play-when-ready is set here; the media and its start position come from playUrl.
    playWhenReady = handoff.startPlaying(url)
    playbackParameters = PlaybackParameters(speed.floatValue)
}

// A finished download plays from the download cache, anything else from the network.
internal fun ExoPlayer.playUrl(context: Context, url: String, startMs: Long) {
    val source = ProgressiveMediaSource.Factory(UyghurDownloads.playbackDataSourceFactory(context, url))
    // setMediaSource replaces whatever the player held and starts at startMs; prepare has to
    // follow, because the player loads nothing until it is prepared.
    setMediaSource(source.createMediaSource(MediaItem.fromUri(url)), startMs)
    prepare()
}

// Leaving the app pauses the player and saves where it was.
@Composable
internal fun PauseOnBackground(player: ExoPlayer, save: () -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new owner gets a fresh observer, and the old observer is
    // removed on dispose.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Only ON_PAUSE is handled; returning to the app does not restart playback, so the
                // viewer has to press play again.
                player.pause()
                save()
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}

// The full-screen players' top row: back, the title with its episode, then the screen's own actions.
@Composable
internal fun BoxScope.PlayerTopBar(title: String, episode: Int?, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // Anchored to the top of the enclosing Box; the title takes the spare width and ellipsizes, so
    // back and the actions stay visible.
    Row(Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { ArrowIcon() }
        // With episode 3 this reads the title, " · ", then "3-قىسىم"; with no episode,
        // listOfNotNull drops it and only the title shows, with no separator.
        Text(
            listOfNotNull(title, episode?.let { "$it-قىسىم" }).joinToString(" · "),
            Modifier.weight(1f),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        actions()
    }
}

/**
 * The video with the tap and drag gestures and their overlay; while the controls show, play/pause
 * and the screen's own controls. resize 0 fits the video, 1 fills the area.
 */
@Composable
internal fun PlayerSurface(player: ExoPlayer, speed: MutableFloatState, resize: Int, controls: @Composable BoxScope.() -> Unit) {
    val context = LocalContext.current
    val gestureIcon = remember { mutableStateOf<ImageVector?>(null) }
    val gestureLabel = remember { mutableStateOf<String?>(null) }
    // -1 means the gesture has no level and hides the progress bar; any value from 0 up shows it.
    val gestureLevel = remember { mutableFloatStateOf(-1f) }
    val speedBoosted = remember { mutableStateOf(false) }
    val controlsVisible = remember { mutableStateOf(true) }
    // Mirrors the player's isPlaying through the listener below, so the play/pause icon recomposes
    // when playback starts or stops.
    val playing = remember { mutableStateOf(player.isPlaying) }
    // Stays 16:9 until the first video size with nonzero dimensions arrives.
    val aspect = remember { mutableFloatStateOf(16f / 9f) }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing.value = isPlaying
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                if (videoSize.width > 0 && videoSize.height > 0) {
                    // Width times the pixel ratio, divided by height: 1920×1080 at ratio 1 gives
                    // about 1.78, and 1440×1080 at ratio 1.333 gives the same. Zero sizes are
                    // skipped, so the division never uses a zero height.
                    aspect.floatValue = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
                }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // Rebuilt when the player changes; it shares the gesture, speed and controls states, and those
    // states are how taps change what this surface draws.
    val tap = remember(player) { InlinePlayerTapHandler(player, gestureIcon, gestureLabel, gestureLevel, speedBoosted, speed, controlsVisible) }
    // Remembered with no key, so it keeps the audio manager and activity from the first
    // composition; the safe cast gives null when the context is not an Activity.
    val drag = remember {
        InlinePlayerDragHandler(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager, context as? Activity, gestureIcon, gestureLevel, gestureLabel)
    }
    // A gesture's label goes after a second, except the 2x label while the long press holds.
    LaunchedEffect(gestureLabel.value, gestureLevel.floatValue) {
        // Each new label or level restarts this effect and its one-second timer, so a drag that
        // keeps changing the level keeps the overlay up until it stops.
        if (gestureLabel.value != null && !speedBoosted.value) {
            delay(1000)
            gestureLabel.value = null
            gestureIcon.value = null
        }
    }
    // The tap detector restarts when the player changes; the drag detector, keyed on Unit, keeps
    // running for the surface's whole life.
    Box(Modifier.fillMaxSize().background(Color.Black).pointerInput(player, tap).pointerInput(Unit, drag), contentAlignment = Alignment.Center) {
        AndroidView(
            factory = { TextureView(it) },
            modifier = if (resize == 0) Modifier.aspectRatio(aspect.floatValue) else Modifier.fillMaxSize(),
            update = { player.setVideoTextureView(it) },
        )
        gestureLabel.value?.let { label ->
            Column(
                Modifier.clip(RoundedCornerShape(14.dp)).background(Color.Black.copy(alpha = 0.6f)).padding(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                gestureIcon.value?.let { Icon(it, null, tint = Color.White) }
                Text(label, color = Color.White)
                if (gestureLevel.floatValue >= 0f) {
                    LinearProgressIndicator({ gestureLevel.floatValue }, Modifier.width(110.dp).padding(top = 6.dp), color = UyghurGold)
                }
            }
        }
        if (controlsVisible.value) {
            IconButton(onClick = {
                when {
                    player.isPlaying -> player.pause()
                    // An ended stream is sought back to 0 first, so pressing play restarts it from
                    // the beginning.
                    player.playbackState == Player.STATE_ENDED -> {
                        player.seekTo(0)
                        player.play()
                    }
                    else -> player.play()
                }
            }) {
                Icon(
                    if (playing.value) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                    if (playing.value) "توختىتىش" else "قويۇش",
                    Modifier.size(44.dp),
                    tint = Color.White,
                )
            }
            // The screen's own controls are drawn only while the controls are visible, on top of
            // the video in the same Box.
            controls()
        }
    }
}

// Shown instead of playing a VIP title to a viewer without VIP; the button leads to membership.
@Composable
internal fun VipDialog(app: AppState, shown: MutableState<Boolean>) {
    // Nothing is composed while hidden; the caller shows the dialog by setting shown to true.
    if (!shown.value) return
    // Tapping outside, the later button and the confirm button all clear shown; only confirm also
    // moves the route to MEMBERSHIP.
    AlertDialog(
        onDismissRequest = { shown.value = false },
        icon = { LockIcon() },
        title = { VipDialogTitle() },
        text = { VipDialogText() },
        confirmButton = {
            Button(
                onClick = {
                    shown.value = false
                    app.route.value = Route.MEMBERSHIP
                },
                colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
            ) { BecomeMemberButtonLabel() }
        },
        dismissButton = { TextButton(onClick = { shown.value = false }) { LaterButtonLabel() } },
    )
}
