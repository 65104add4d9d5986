/*
 * Exercises offline downloads through UyghurDownloads and the media3 DownloadService with the test
 * acting as the service host: each time until() polls, intents sent to the service are run in a
 * UyghurDownloadService the test builds itself. Connectivity is faked through Robolectric's
 * ConnectivityManager shadow, and before each test cached statics are cleared by reflection so the
 * test's Application gets a new download manager and caches, with the network starting as
 * connected Wi-Fi. Tests cover the notification, pausing and resuming, offline playback after the
 * stub stops, deletion behind a confirmation and the Wi-Fi-only setting.
 */
package com.mellano.app

import android.app.Application
import android.content.pm.ActivityInfo
import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkInfo.DetailedState
import androidx.compose.ui.test.isDialog
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import com.mellano.app.download.UyghurDownloadService
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.BackendStub

class DownloadsTest : AppTest() {
    private val catalog by lazy { ApiClient.catalog() }
    private fun title(id: Int) = catalog.first { it.kind == "movie" && it.id == id }.title
    /**
     * Null until the first service intent arrives; that intent builds and creates the service, and
     * later intents reuse it.
     */
    private var service: ServiceController<UyghurDownloadService>? = null

    // Statics built under an earlier test's Application start afresh.
    @Before
    fun freshDownloads() {
        // Cleared by reflection; the names must match the fields in UyghurDownloads or
        // getDeclaredField throws.
        listOf("managerInstance", "cacheInstance", "streamCacheInstance", "database").forEach {
            UyghurDownloads::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        (DownloadService::class.java.getDeclaredField("downloadManagerHelpers").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        network(wifi = true)
    }

    // media3 counts Robolectric's unvalidated network as none: a validated one, Wi-Fi or metered.
    private fun network(wifi: Boolean, connected: Boolean = true) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val state = if (connected) DetailedState.CONNECTED else DetailedState.DISCONNECTED
        // Type 1 is TYPE_WIFI and 0 is TYPE_MOBILE, the metered case.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, if (wifi) 1 else 0, 0, true, connected))
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_VALIDATED) }
        // The !! fails the test at once if the shadow reports no active network.
        val net = cm.activeNetwork!!
        shadowOf(cm).setNetworkCapabilities(net, caps)
        // Notifying every registered callback lets listeners re-check requirements at once, with
        // onAvailable when connected and onLost otherwise.
        shadowOf(cm).networkCallbacks.forEach { if (connected) it.onAvailable(net) else it.onLost(net) }
    }

    // The host's part: each intent sent to the download service runs in it.
    override fun host() {
        // Drains all queued service intents, running each as onStartCommand with flags 0 and start
        // id 1; returns once none is left.
        while (true) {
            val intent = shadowOf(context as Application).nextStartedService ?: return
            service = (service ?: Robolectric.buildService(UyghurDownloadService::class.java, intent).create())
                .also { it.withIntent(intent).startCommand(0, 1) }
        }
    }

    /**
     * Null when the manager holds no record of that id.
     */
    private fun state(id: String) = UyghurDownloads.find(context, id)?.state
    private val downloadedHeader = "چۈشۈرۈلگەنلەر"

    private fun openDownloads() {
        tab(MainTab.ARCHIVE)
        click(downloadedHeader)
        waitFor("چۈشۈرۈشلەر")
    }

    // A download of a free film, as DETAIL starts it.
    private fun download(id: Int, base: String = stub.baseUrl()) {
        // The base is a parameter so a download can come from a stub other than the shared one.
        UyghurDownloads.start(context, "movie-$id", "$base/api/movies/$id/stream", title(id), "", "movie-$id", 0, false)
        // Each poll runs host, so the service carries out the download while this waits.
        until { state("movie-$id") == Download.STATE_COMPLETED }
    }

    // The download manager has nothing left to do: no intent waits for the service, no task runs.
    private fun settled() = shadowOf(context as Application).peekNextStartedService() == null && UyghurDownloads.manager(context).isIdle

    @Test
    fun freeFilmDownloadsThroughServiceAndNotifies() {
        open(8101, title(1))
        click("چۈشۈرۈش")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Polls, letting the service run, until a notification with this id has been posted.
        until { notifications.getNotification(4802) != null }
        // The notification's text must be the film's title.
        assertEquals(title(1), notifications.getNotification(4802).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        openDownloads()
        waitFor(downloadedHeader)
        waitFor(title(1))
        // The list formats the recorded byte count with the same formatSize, so the two strings
        // match exactly.
        waitFor(UyghurDownloads.formatSize(UyghurDownloads.find(context, "movie-1")!!.bytesDownloaded))
    }

    @Test
    fun pausedDownloadWaitsUntilResumed() {
        // Starting disconnected keeps the download queued, which leaves time to pause it.
        network(wifi = true, connected = false)
        open(8102, title(3))
        click("چۈشۈرۈش")
        until { state("movie-3") == Download.STATE_QUEUED }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        openDownloads()
        clickIcon("توختىتىش")
        until { state("movie-3") == Download.STATE_STOPPED }
        network(wifi = true)
        // Waits until the network meets every requirement and the manager is idle, so the STOPPED
        // check below cannot pass only because nothing had run yet.
        until { UyghurDownloads.manager(context).notMetRequirements == 0 && settled() }
        assertEquals(Download.STATE_STOPPED, state("movie-3"))
        clickIcon("داۋاملاشتۇرۇش")
        until { state("movie-3") == Download.STATE_COMPLETED }
        waitFor(downloadedHeader)
    }

    @Test
    fun offlinePlayerPlaysWithStandInStopped() {
        // A stub of its own, so stopping it leaves the shared stub up for the other tests.
        val own = BackendStub.start(0)
        signIn(8103)
        download(1, own.baseUrl())
        own.stop()
        // Pointing the app at the stopped stub makes every request fail, so playback can only come
        // from the downloaded copy.
        ApiClient.baseUrl = own.baseUrl()
        launch()
        openDownloads()
        click(title(1))
        // The pause icon shows only while playing, so this also waits for offline playback to
        // start.
        clickIcon("توختىتىش")
        scenario.onActivity {
            // While playing, the offline player holds sensor landscape; after leaving, the checks
            // below expect portrait again.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, it.requestedOrientation)
            it.onBackPressedDispatcher.onBackPressed()
        }
        waitFor("چۈشۈرۈشلەر")
        scenario.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, it.requestedOrientation) }
    }

    @Test
    fun deleteOneAndDeleteAllAfterConfirming() {
        signIn(8104)
        download(3)
        download(5)
        launch()
        openDownloads()
        click("ئۆچۈرۈش")
        // Choosing the dialog's other button must leave both downloads in place.
        confirm("بىكار قىلىش")
        // Waits for the dialog to close and the manager to go idle, so a removal would have
        // happened before the count is checked.
        until { !shown(isDialog()) && settled() }
        assertEquals(2, UyghurDownloads.all(context).size)
        click("ئۆچۈرۈش")
        confirm("ئۆچۈرۈش")
        until { UyghurDownloads.all(context).size == 1 }
        // Removing everything, once confirmed, must empty the list and show its empty-state text.
        click("ھەممىنى ئۆچۈرۈش")
        confirm("ئۆچۈرۈش")
        until { UyghurDownloads.all(context).isEmpty() }
        waitFor("تېخى چۈشۈرۈلگەن مەزمۇن يوق")
    }

    @Test
    fun wifiOnlyHoldsDownloadOnMeteredNetwork() {
        // Written before launch so the app finds wifi_only set; mode 0 is MODE_PRIVATE.
        context.getSharedPreferences("mellano_settings", 0).edit().putBoolean("wifi_only", true).apply()
        network(wifi = false)
        open(8105, title(5))
        click("چۈشۈرۈش")
        // A nonzero notMetRequirements plus an idle manager shows the download is held by its
        // requirements rather than simply not yet picked up.
        until { state("movie-5") == Download.STATE_QUEUED && UyghurDownloads.manager(context).notMetRequirements != 0 && settled() }
        assertEquals(Download.STATE_QUEUED, state("movie-5"))
        // A Wi-Fi network meets the requirement, so the held download now runs to completion.
        network(wifi = true)
        until { state("movie-5") == Download.STATE_COMPLETED }
    }
}
