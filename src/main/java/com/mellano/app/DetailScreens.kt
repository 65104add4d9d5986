/*
 * Draws a title's detail screen and the full episode list of a series, and starts inline playback
 * and downloads from them. DetailScreen builds its content from a list of row names. Series rows
 * come from rememberSeasons, and the play and download target is the chosen episode or the first
 * one of the selected season. A DownloadManager listener keeps that target's download state
 * current, and favourites are saved locally first, then sent to the server for films. InlinePlayer
 * fetches a playback URL and resumes through app.handoff. EpisodesScreen reuses rememberSeasons
 * and the shared season index, and sends a chosen episode to PLAYER.
 */
package com.mellano.app

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiEpisode
import com.mellano.app.network.ApiSeason
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The same retry message is used when seasons fail to load on DetailScreen and on EpisodesScreen.
 */
private const val SEASONS_FAILED = "قىسىملارنى يۈكلىگىلى بولمىدى"

// A series' seasons: null while loading, then the result; a new tick loads them again.
@Composable
internal fun rememberSeasons(movie: Movie, tick: Int): Result<List<ApiSeason>>? {
    // Keyed on the title's uid and the tick, so a new title or a retry restarts the producer.
    val seasons by produceState<Result<List<ApiSeason>>?>(null, movie.uid, tick) {
        // Resets to null before each load so a retry shows the loading row again. For example,
        // after a failure, tick 0→1 gives null ("loading"), then the new Result.
        value = null
        value = withContext(Dispatchers.IO) { loadSeasons(movie) }
    }
    return seasons
}

@Composable
internal fun DetailScreen(app: AppState) {
    // With no selected title the screen composes nothing.
    val movie = app.selectedMovie.value ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read once when the screen enters composition; a VIP change made while it is shown is only
    // seen after leaving and coming back.
    val isVipUser = remember { ApiClient.loadVipActive(context) }
    val needVip = remember { mutableStateOf(false) }
    val favorite = remember { mutableStateOf(movie.uid in ApiClient.loadFavorites(context)) }
    val seasonsTick = remember { mutableIntStateOf(0) }
    // Films never load seasons, so seasons stays null and none of the season rows are added.
    val seasons = if (movie.kind == "series") rememberSeasons(movie, seasonsTick.intValue) else null
    // Loading and failure both give an empty list, so target lookups below return null.
    val seasonList = seasons?.getOrNull().orEmpty()
    val episode = app.currentEpisode.value
    // A chosen episode plays in place; a film plays once its play overlay is pressed.
    val playing = remember(episode) { mutableStateOf(episode != null) }
    // What play and download act on: the chosen episode, else the first of the season shown.
    val target = episode ?: seasonList.getOrNull(app.seasonIndex.intValue)?.episodes?.firstOrNull()
    // A film is always ready. A series is ready only once a target episode exists.
    val ready = movie.kind != "series" || target != null
    val locked = needsVip(movie, target) && !isVipUser
    // The key changes with the target, which re-runs the lookup and the listener below for the new
    // download.
    val downloadId = mediaKey(movie, target)
    val download = remember(downloadId) { mutableStateOf(UyghurDownloads.find(context, downloadId)) }
    // One listener per download key. It is removed when the key changes or the screen leaves, and
    // it ignores events for other downloads.
    DisposableEffect(downloadId) {
        val manager = UyghurDownloads.manager(context)
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, changed: Download, finalException: Exception?) {
                if (changed.request.id == downloadId) download.value = changed
            }

            override fun onDownloadRemoved(downloadManager: DownloadManager, removed: Download) {
                // A removed download clears the state, so the button reads as not downloaded
                // again.
                if (removed.request.id == downloadId) download.value = null
            }
        }
        manager.addListener(listener)
        onDispose { manager.removeListener(listener) }
    }

    fun play() {
        // Order matters. An unready series ignores the press before the VIP lock is checked. A
        // series sets currentEpisode, which turns playing on through remember(episode); a film
        // sets playing directly.
        when {
            !ready -> Unit
            locked -> needVip.value = true
            movie.kind == "series" -> app.currentEpisode.value = target
            else -> playing.value = true
        }
    }

    fun toggleFavorite() {
        val now = !favorite.value
        favorite.value = now
        // Removes the uid, then appends it if now favourited, so it is never listed twice. For
        // example, [a, b] with b turned off gives [a], and turned on again gives [a, b].
        ApiClient.saveFavorites(context, ApiClient.loadFavorites(context).filter { it != movie.uid } + if (now) listOf(movie.uid) else emptyList())
        // The server keeps films only, by id; a series stays a local favourite. A failure keeps
        // the local change.
        if (movie.kind != "movie") return
        // The token is read at the click, before the coroutine starts.
        val token = app.token.value
        scope.launch(Dispatchers.IO) {
            // Network errors are dropped, so the server and the local list can differ after a
            // failure.
            runCatching { if (now) ApiClient.addFavorite(token, movie.id) else ApiClient.removeFavorite(token, movie.id) }
        }
    }

    fun startDownload() {
        // A download that is queued, running or done is left as it is; a failed one starts again.
        val state = download.value?.state
        if (state != null && state != Download.STATE_FAILED) return
        // Checked after the state test, so an existing download stays untouched even when the
        // target is locked.
        if (locked) {
            needVip.value = true
            return
        }
        scope.launch {
            // When no playback URL comes back, the download silently doesn't start.
            val url = withContext(Dispatchers.IO) { playbackResult(target, app.token.value, movie) }.getOrNull()?.playbackUrl ?: return@launch
            // A film is stored with episode 0. The downloads screens read episode 0 as a film, and
            // only numbers above 0 as episodes.
            UyghurDownloads.start(context, downloadId, url, movie.title, movie.remotePosterUrl, movie.uid, target?.number ?: 0, needsVip(movie, target))
        }
    }

    // Row names drive the lazy list. A film with a description gives top, info, actions,
    // description. A loaded series adds seasons, episodes and all after actions. A loading or
    // failed series adds one row in their place.
    val rows = buildList {
        add("top")
        add("info")
        add("actions")
        if (movie.kind == "series") {
            when {
                seasons == null -> add("loading")
                seasons.isFailure -> add("failed")
                else -> addAll(listOf("seasons", "episodes", "all"))
            }
        }
        if (movie.description.isNotBlank()) add("description")
    }
    Surface(Modifier.fillMaxSize(), color = Color.Black) {
        LazyColumn(Modifier.fillMaxSize()) {
            items(rows.size, key = keyOf(MovieDetailItemsKey({ it }, rows)), contentType = MovieDetailItemsContentType(MovieDetailItemsNoContentType, rows)) { i ->
                val itemScope = this
                when (rows[i]) {
                    "top" -> Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
                        // Once playing, the player replaces the banner and play button in the same
                        // 16:9 box.
                        if (playing.value) {
                            InlinePlayer(app, movie, target)
                        } else {
                            MovieArtwork(movie.remoteBannerUrl, movie.banner, movie.title, Modifier.fillMaxSize(), ContentScale.Crop)
                            Box(
                                Modifier.align(Alignment.Center).size(64.dp).clip(CircleShape)
                                    .background(UyghurGold.copy(alpha = 0.9f)).clickable(onClick = ::play),
                                contentAlignment = Alignment.Center,
                            ) { ComposableSingletonsMainActivityKt.playIconLambda.invoke(itemScope) }
                        }
                        // Going back to MAIN keeps selectedMovie and currentEpisode in AppState.
                        IconButton(onClick = { app.route.value = Route.MAIN }, Modifier.align(Alignment.TopStart), content = backIcon)
                    }
                    "info" -> Column(Modifier.padding(horizontal = 18.dp, vertical = 12.dp)) {
                        Text(movie.title, fontSize = 22.sp, fontWeight = FontWeight.Black)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(movie.meta, color = UyghurMuted, fontSize = 13.sp)
                            Spacer(Modifier.width(10.dp))
                            Text("★ ${movie.rating}", color = UyghurGold, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            if (movie.isVip) vipBadge()
                        }
                    }
                    "actions" -> Row(Modifier.padding(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        OutlinedButton(onClick = ::toggleFavorite) {
                            Icon(if (favorite.value) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder, null, tint = UyghurGold)
                            Spacer(Modifier.width(6.dp))
                            Text(if (favorite.value) "ساقلاندى" else "ساقلاش")
                        }
                        // Disabled until the series has a target episode; films are always
                        // enabled.
                        OutlinedButton(onClick = ::startDownload, enabled = ready) {
                            // Completed shows the done label. No download or a failed one shows
                            // the start label. Queued, running, stopped and restarting all show
                            // the in-progress label.
                            when (val state = download.value?.state) {
                                Download.STATE_COMPLETED -> {
                                    DownloadDoneIcon()
                                    Spacer(Modifier.width(6.dp))
                                    DownloadedText()
                                }
                                else -> {
                                    Icon(Icons.Rounded.Download, null)
                                    Text(if (state == null || state == Download.STATE_FAILED) "چۈشۈرۈش" else "چۈشىۋاتىدۇ")
                                }
                            }
                        }
                    }
                    "loading" -> LoadingBox()
                    "failed" -> ErrorWithRetry(SEASONS_FAILED) { seasonsTick.intValue++ }
                    "seasons" -> LazyRow(contentPadding = PaddingValues(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The season index lives in AppState, so EpisodesScreen opens on the
                        // season picked here.
                        items(seasonList.size, contentType = SeasonItemsIndexedLookup(seasonList)) { s -> SeasonChipItem(seasonList, app.seasonIndex)(this, s) }
                    }
                    "episodes" -> {
                        // An index past the last season gives an empty row instead of a crash.
                        val episodes = seasonList.getOrNull(app.seasonIndex.intValue)?.episodes.orEmpty()
                        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
                            // The item gets the shared currentEpisode state and a callback that
                            // opens the VIP dialog, plus the VIP flag read when the screen opened.
                            items(episodes.size) { e -> EpisodeItem(episodes, movie, isVipUser, { needVip.value = true }, app.currentEpisode)(this, e) }
                        }
                    }
                    "all" -> TextButton(onClick = { app.route.value = Route.EPISODES }, Modifier.padding(horizontal = 8.dp)) {
                        Text("بارلىق قىسىملار", color = UyghurGold, fontWeight = FontWeight.Bold)
                    }
                    "description" -> Text(movie.description, Modifier.padding(18.dp), color = UyghurMuted, fontSize = 14.sp)
                }
            }
        }
    }
    // Placed outside the Surface so the dialog draws over the screen whenever needVip is set.
    VipDialog(app, needVip)
}

// Plays the title or episode in place; the full-screen button hands its state over to PLAYER.
@Composable
private fun InlinePlayer(app: AppState, movie: Movie, episode: ApiEpisode?) {
    val context = LocalContext.current
    // Empty until the playback URL arrives; the player surface is shown before that.
    val url = remember { mutableStateOf("") }
    val speed = remember { mutableFloatStateOf(1f) }
    val resize = remember { mutableIntStateOf(0) }
    val player = rememberPlayer(app, url, speed, resize)
    // Goes on from where PLAYER (or this player, scrolled away) left the stream.
    LaunchedEffect(episode?.id) {
        // Without a URL the player stays idle, with no message.
        val u = withContext(Dispatchers.IO) { playbackResult(episode, app.token.value, movie) }.getOrNull()?.playbackUrl ?: return@LaunchedEffect
        url.value = u
        // The handoff is taken before playUrl, and the start position is looked up in app.handoff
        // by the same URL.
        player.takeHandoff(app.handoff, u, speed, resize)
        player.playUrl(context, u, app.handoff.startPosition(u))
    }
    PlayerSurface(player, speed, resize.intValue) {
        // Leaving records the state in the handoff, so PLAYER goes on from here.
        IconButton(onClick = { app.route.value = Route.PLAYER }, Modifier.align(Alignment.BottomEnd)) {
            Icon(Icons.Rounded.Fullscreen, "پۈتۈن ئېكران", tint = Color.White)
        }
    }
}

/**
 * Lists every episode of the selected season. It uses the same season index and VIP rules as
 * DetailScreen, but tapping an episode goes straight to full-screen PLAYER.
 */
@Composable
internal fun EpisodesScreen(app: AppState) {
    val movie = app.selectedMovie.value ?: return
    val context = LocalContext.current
    // Read once per visit, as on DetailScreen.
    val isVipUser = remember { ApiClient.loadVipActive(context) }
    val needVip = remember { mutableStateOf(false) }
    val tick = remember { mutableIntStateOf(0) }
    val seasons = rememberSeasons(movie, tick.intValue)
    // Null while loading, after a failure, or when the shared index is past the last season.
    val season = seasons?.getOrNull()?.getOrNull(app.seasonIndex.intValue)
    val episodes = season?.episodes.orEmpty()
    // Back returns to DETAIL, which keeps the selected title and season.
    BackHandler { app.route.value = Route.DETAIL }
    val onEpisode: (ApiEpisode) -> Unit = { episode ->
        if (needsVip(movie, episode) && !isVipUser) {
            needVip.value = true
        } else {
            app.currentEpisode.value = episode
            app.route.value = Route.PLAYER
        }
    }
    Surface(Modifier.fillMaxSize(), color = Color.Black) {
        LazyColumn(Modifier.fillMaxSize()) {
            // listOfNotNull drops a missing season title. "Title" with season "S1" reads "Title ·
            // S1", and with no season just "Title".
            item { SimpleTitleBar(listOfNotNull(movie.title, season?.title).joinToString(" · "), Icons.Rounded.VideoLibrary) }
            when {
                seasons == null -> item { LoadingBox() }
                seasons.isFailure -> item { ErrorWithRetry(SEASONS_FAILED) { tick.intValue++ } }
                episodes.isEmpty() -> item { EmptyStateBox() }
                else -> items(episodes.size, key = { episodes[it].id }) { i -> EpisodeListItem(episodes, movie, onEpisode, isVipUser)(this, i) }
            }
        }
    }
    VipDialog(app, needVip)
}
