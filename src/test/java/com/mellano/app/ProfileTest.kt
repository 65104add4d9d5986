/*
 * Runs the profile-side screens end to end against the backend stub. Each test signs in its own
 * Telegram id, seeds server or local state through ApiClient or the stub, and launches the app. It
 * then moves through the screens by their visible text and checks both the UI and the state left
 * behind on the server, in preferences or on disk. Because the ids differ, favourites, history and
 * devices seeded by one test cannot appear in another while the stub keeps its users.
 */
package com.mellano.app

import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.ApiClient
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTest : AppTest() {
    /**
     * Title of the ApiClient.movies() entry with this id. first throws when no entry has the id,
     * so tests only pass ids that exist in the catalogue.
     */
    private fun film(id: Int) = ApiClient.movies().first { it.id == id }.title

    /**
     * Every profile row tested here sits on the archive tab. The row is clicked by its exact text.
     */
    private fun openRow(row: String) {
        launch()
        tab(MainTab.ARCHIVE)
        click(row)
    }

    @Test
    fun savedTitleShowsInSaved() {
        signIn(7001)
        // The favourite is seeded as the key "movie-3". The checks below expect it to show film 3
        // and nothing else.
        ApiClient.saveFavorites(context, listOf("movie-3"))
        launch()
        tab(MainTab.SAVED)
        waitFor(film(3))
        // Film 1 must be absent, which shows the tab lists only saved entries and not the whole
        // catalogue.
        absent(film(1))
    }

    @Test
    fun archiveShowsTelegramIdAndVipThenLogsOut() {
        signIn(7002, vipDays = 30)
        launch()
        tab(MainTab.ARCHIVE)
        waitFor("Telegram ID: 7002")
        // Matched as a substring, since the displayed line holds more text than this fragment.
        waitFor("قالغان كۈن", substring = true)
        click("\u06be\u06d0\u0633\u0627\u0628\u0627\u062a\u062a\u0649\u0646 \u0686\u0649\u0642\u0649\u0634")
        // The sign-in label coming back, together with hasSession() being false, shows that the
        // logout both navigated away and cleared the stored session.
        waitFor("Telegram ID")
        assertFalse(ApiClient.hasSession())
    }

    @Test
    fun historyListsWhatTheServerHolds() {
        val token = signIn(7003)
        // Film 3 and then film 1 are saved on the server only. waitFor checks presence, not order,
        // so the test holds whichever way the list is sorted.
        ApiClient.saveHistory(token, 3)
        ApiClient.saveHistory(token, 1)
        openRow("كۆرۈش تارىخى")
        waitFor(film(1))
        waitFor(film(3))
    }

    @Test
    fun removingAnotherDeviceAsksThenRemovesIt() {
        val token = signIn(7004)
        // This device is registered under thisDeviceId next to one other device, so the screen
        // must tell the two apart.
        ApiClient.registerDevice(token, thisDeviceId(context), "My phone")
        ApiClient.registerDevice(token, "other-7004", "Other phone")
        openRow("ئۈسكۈنىلەر")
        waitFor("\u0628\u06c7 \u0626\u06c8\u0633\u0643\u06c8\u0646\u06d5")
        waitFor("Other phone")
        click("چىقىرىش")
        waitFor("ئۈسكۈنىنى چىقىرىش")
        // The first click only opens a confirmation, so the other device must still be on the
        // server at this point.
        assertTrue("other-7004" in stub.deviceIds(token))
        confirm("چىقىرىش")
        waitFor("\u0628\u0627\u0634\u0642\u0627 \u0626\u06c8\u0633\u0643\u06c8\u0646\u06d5 \u064a\u0648\u0642")
        absent("Other phone")
        // After confirming, only this device's id is left on the server.
        assertEquals(listOf(thisDeviceId(context)), stub.deviceIds(token))
    }

    @Test
    fun notificationSwitchSurvivesRestart() {
        signIn(7005)
        openRow("ئۇقتۇرۇشلار")
        waitFor("يېڭى فىلىملەر")
        // The first toggle starts on and the click turns it off. Closing the scenario and
        // reopening the row then shows that the value was stored, not just held in memory.
        compose.onAllNodes(isToggleable())[0].assertIsOn().performClick().assertIsOff()
        scenario.close()
        openRow("ئۇقتۇرۇشلار")
        waitFor("يېڭى فىلىملەر")
        compose.onAllNodes(isToggleable())[0].assertIsOff()
    }

    @Test
    fun supportSendsMessageWithIdAndVersionAndRefusesEmpty() {
        signIn(7006)
        openRow("ياردەم ۋە مۇلازىمەت")
        click("مۇلازىمەتكە يوللاش")
        waitFor("مەسىلىڭىزنى يېزىپ ئاندىن يوللاڭ")
        // Sending with an empty message shows the prompt above instead of starting the share
        // chooser.
        assertTrue(started().none { it.action == Intent.ACTION_CHOOSER })
        compose.onNode(hasSetTextAction()).performTextInput("Video stops")
        click("مۇلازىمەتكە يوللاش")
        waitForStarted { it.action == Intent.ACTION_CHOOSER }.let {
            // The chooser carries the real share intent in EXTRA_INTENT. Its EXTRA_TEXT must
            // contain the typed message, the Telegram id and the version name. Passing text as the
            // assert message prints the whole text when a part is missing.
            val text = it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            listOf("Video stops", "7006", BuildConfig.VERSION_NAME).forEach { part -> assertTrue(text, part in text) }
        }
    }

    @Test
    fun wifiOnlyWritesPreferenceAndDownloadRequirements() {
        // The download manager is a static: one built under an earlier test's Application can't
        // unregister its watcher here, so this test starts with a fresh one.
        UyghurDownloads::class.java.getDeclaredField("managerInstance").apply { isAccessible = true }.set(null, null)
        signIn(7007)
        openRow("تەڭشەكلەر")
        waitFor("پەقەت Wi-Fi دا چۈشۈرۈش")
        // onNode fails unless exactly one node matches, so exactly one toggle on this screen may
        // be enabled.
        compose.onNode(isToggleable() and isEnabled()).performClick()
        assertTrue(context.getSharedPreferences("mellano_settings", 0).getBoolean("wifi_only", false))
        // The switch must both write wifi_only to the settings preferences and make the download
        // manager require an unmetered network.
        assertTrue(UyghurDownloads.manager(context).requirements.isUnmeteredNetworkRequired)
    }

    @Test
    fun clearCacheEmptiesCacheDirectory() {
        signIn(7008)
        // The file sits in a subdirectory, so only a recursive clear empties cacheDir.
        val junk = File(context.cacheDir, "junk/a.bin").apply { parentFile!!.mkdirs(); writeText("x") }
        openRow("تەڭشەكلەر")
        click("Cache تازىلاش")
        waitFor("ھېساباتىڭىز ئۆچمەيدۇ", substring = true)
        // The confirmation is showing and nothing has been deleted yet.
        assertTrue(junk.exists())
        click("تازىلاش")
        compose.waitForIdle()
        // isNullOrEmpty also accepts listFiles() returning null.
        assertTrue(context.cacheDir.listFiles().isNullOrEmpty())
    }
}
