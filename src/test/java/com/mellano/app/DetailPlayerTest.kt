/*
 * Drives the detail screen and its player against the backend stub, using the stub's request log
 * to tell which streams were fetched. A fake H.264 decoder is registered before each test so
 * playback can reach the playing state, and until() advances Robolectric's main looper so the
 * player's clock moves. Tests cover saving progress, the VIP gate, favourites, choosing episodes,
 * recovering from a network error and the cast dialog.
 */
package com.mellano.app

import android.content.Context
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.net.ConnectivityManager
import androidx.compose.ui.test.hasContentDescription
import com.mellano.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetwork

class DetailPlayerTest : AppTest() {
    private val catalog by lazy { ApiClient.catalog() }
    /**
     * Kind and id together pick the title, so movie 1 and series 1 stay apart.
     */
    private fun title(kind: String, id: Int) = catalog.first { it.kind == kind && it.id == id }.title
    /**
     * Seasons of series 1; tests use the title of season index 1 and the second episode of season
     * index 0.
     */
    private val seasons by lazy { ApiClient.seasons(1) }

    // Robolectric lists no decoders: one for the stand-in's H.264 track, so the video is decoded.
    @Before
    fun registerDecoder() {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") })
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc").setCapabilities(caps).build())
        // The decoder copies each input buffer to its output unchanged; 100_000 is given as both
        // the input and output buffer size.
        ShadowMediaCodec.addDecoder("test.avc", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
    }

    /**
     * Matches by content description, not by text.
     */
    private fun icon(description: String) = shown(hasContentDescription(description))
    // The stream cache outlives a test, so each test plays a stream of its own.
    private fun streams(path: String) = stub.requests().count { it.startsWith("GET $path") }

    // Plays inline, then full screen until the player is READY (the pause control shows only while
    // it plays, that is READY with play on).
    private fun playFullScreen() {
        clickIcon("ئويناش")
        clickIcon("پۈتۈن ئېكران")
        until { icon("توختىتىش") }
    }

    @Test
    fun freeFilmPlaysAndLeavingSavesProgress() {
        val token = open(5101L, title("movie", 1))
        playFullScreen()
        // The stub logs each request with its method, path and cookie, so this proves the stream
        // was fetched with the signed-in session.
        assertTrue(stub.requests().contains("GET /api/movies/1/stream cookie=mellano_session=$token"))
        val resume = context.getSharedPreferences("mellano_resume", Context.MODE_PRIVATE)
        // Plants a 90 s resume position in the player's preferences before leaving, so the check
        // below shows the app itself removes it.
        resume.edit().putLong("movie-1", 90_000).apply()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Progress reaches the stub only after the back press and asynchronously, so this polls,
        // running the looper, until a history entry exists.
        until { stub.history(token).isNotEmpty() }
        assertEquals(listOf(1, 4), stub.history(token)[0].let { listOf(it[0], it[2]) })
        // The 4 s video counts as finished, so its resume position is cleared rather than kept.
        until { !resume.contains("movie-1") }
        waitFor(title("movie", 1))
    }

    @Test
    fun vipFilmForNonVipOpensDialogLeadingToMembership() {
        val vipTitle = title("movie", 2)
        open(5102L, vipTitle)
        clickIcon("ئويناش")
        click("ئەزا بولۇش")
        waitFor(ApiClient.vipPlans()[0].title)
        // No stream request shows the VIP gate stopped playback before any fetch.
        assertEquals(0, streams("/api/movies/2/stream"))
    }

    @Test
    fun favouriteTogglePersistsAndReachesServer() {
        val token = open(5103L, title("movie", 3))
        click("ساقلاش")
        // The server set and the local list must agree; the local entry keys the film by kind and
        // id, as movie-3.
        until { stub.favorites(token) == setOf(3) }
        assertEquals(listOf("movie-3"), ApiClient.loadFavorites(context))
        // After saving, the button shows this other label, and clicking it undoes the save.
        click("ساقلاندى")
        until { stub.favorites(token).isEmpty() }
        assertEquals(emptyList<String>(), ApiClient.loadFavorites(context))
    }

    @Test
    fun seriesEpisodeChipPlaysItsEpisodeAndVipEpisodeAsksForVip() {
        open(5104L, title("series", 1))
        click(seasons[1].title)
        // Chips are labelled by number; in this season chip 1 plays episode 201 and chip 2 is
        // gated, as the stream counts checked show.
        click("1")
        until { streams("/api/episodes/201/stream") > 0 }
        click("2")
        waitFor("ئالاھىدە ئەزا بولۇڭ")
        assertEquals(0, streams("/api/episodes/202/stream"))
    }

    @Test
    fun episodesListPlaysTheChosenEpisode() {
        open(5105L, title("series", 1))
        click("بارلىق قىسىملار")
        click(seasons[0].episodes[1].title)
        // The pause icon shows only while playing, so this waits for the chosen episode to reach
        // READY before checking its stream was fetched.
        until { icon("توختىتىش") }
        assertTrue(streams("/api/episodes/102/stream") > 0)
    }

    @Test
    fun networkErrorShowsReconnectBannerAndCallbackRetries() {
        open(5106L, title("movie", 5))
        // Switching to the dead address before play makes the stream fail, which brings up the
        // reconnect banner.
        ApiClient.baseUrl = deadUrl
        clickIcon("ئويناش")
        clickIcon("پۈتۈن ئېكران")
        val banner = "\u062a\u0648\u0631 \u0626\u06c8\u0632\u06c8\u0644\u062f\u0649 \u2014 \u0642\u0627\u064a\u062a\u0627 \u0626\u06c7\u0644\u0649\u0646\u0649\u06cb\u0627\u062a\u0649\u062f\u06c7\u2026"
        until { shown(banner) }
        // The address is back, but the player's own retry waits (its delay does not run out in a
        // test): only the network callback's retry reaches the stand-in.
        ApiClient.baseUrl = stub.baseUrl()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Calling onAvailable on every registered callback stands for the network coming back.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Both must hold: playback has resumed and the banner is gone.
        until { icon("توختىتىش") && !shown(banner) }
        assertTrue(streams("/api/movies/5/stream") > 0)
    }

    @Test
    fun castDialogReportsNoDevice() {
        open(5107L, title("movie", 3))
        playFullScreen()
        clickIcon("ئېكرانغا ئۇلاش")
        // hasText ignores content descriptions, so this finds the dialog's own title, not the icon
        // with the same description.
        waitFor("ئېكرانغا ئۇلاش")
        waitFor("ئۇلىغىلى بولىدىغان ئۈسكۈنە يوق")
        click("تاقاش")
        // For the same reason the icon does not keep this false; it becomes true once the dialog
        // closes.
        until { !shown("ئېكرانغا ئۇلاش") }
    }
}
