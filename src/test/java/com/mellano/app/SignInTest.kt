/*
 * Covers sign-in against the backend stub: Telegram id with a one-time code, phone register and
 * login, and input checks that must never reach the server. It also covers the bot link from
 * config and the startup checks of session and app version, including runs where ApiClient.baseUrl
 * points at deadUrl.
 */
package com.mellano.app

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import com.mellano.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SignInTest : AppTest() {
    /**
     * Finds the two text fields by their labels. The first label must match exactly and the second
     * only as a substring.
     */
    private fun enter(first: String, second: String, firstLabel: String = "Telegram ID", secondLabel: String = "كىرىش كودى") {
        waitFor(firstLabel)
        compose.onNode(hasSetTextAction() and hasText(firstLabel)).performTextInput(first)
        compose.onNode(hasSetTextAction() and hasText(secondLabel, substring = true)).performTextInput(second)
    }

    @Test
    fun telegramCodeSignsInAndStoresSession() {
        // stub.login creates user 555 and grantVip gives it 30 days of VIP, so a later code
        // sign-in must store VIP as active. issueCode yields a code valid once, for 555 only.
        stub.grantVip(stub.login(555L), 30, "VIP")
        launch()
        enter("555", stub.issueCode(555L))
        click("كىرىش")
        waitFor(MainTab.ARCHIVE.title)
        assertTrue(ApiClient.loadToken(context).isNotBlank())
        assertEquals("555", ApiClient.loadTelegramId(context))
        assertTrue(ApiClient.loadVipActive(context))
        // A successful sign-in is expected to register the device, which the stub's request log
        // records as POST /api/devices.
        assertTrue(stub.requests().any { it.startsWith("POST /api/devices") })
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        launch()
        // No code was issued for 556, so the stub answers 401 with this detail. The app must show
        // that text verbatim.
        enter("556", "000000")
        click("كىرىش")
        waitFor("Invalid code for this Telegram account")
        assertFalse(ApiClient.hasSession())
    }

    @Test
    fun emptyOrNonNumericIdIsRefusedWithoutARequest() {
        // Counts login requests in the stub's log. Equal counts before and after prove that
        // neither refusal sent one.
        val logins = { stub.requests().count { it.startsWith("POST /api/auth/android") } }
        val before = logins()
        launch()
        click("كىرىش")
        waitFor("Telegram ID ۋە كىرىش كودىنى كىرگۈزۈڭ")
        enter("abc", "123456")
        click("كىرىش")
        waitFor("Telegram ID پەقەت سان بولىدۇ")
        assertEquals(before, logins())
    }

    @Test
    fun openBotOpensTheLinkFromConfig() {
        launch()
        click("بوتنى ئېچىش")
        val opened = waitForStarted { it.action == Intent.ACTION_VIEW }
        assertEquals("https://t.me/mellano_bot", opened.data.toString())
    }

    @Test
    fun phoneRegisterThenLogin() {
        // A fresh number each run, because the stub refuses to register the same phone twice while
        // it keeps running.
        val phone = "+99364${System.nanoTime() % 1_000_000}"
        launch()
        enter(phone, "secret1", "تېلېفون نومۇرى", "پارول")
        click("تىزىملىتىش")
        waitFor(MainTab.ARCHIVE.title)
        assertTrue(ApiClient.hasSession())
        scenario.close()
        // Only the server account is left after logout, so the second sign-in has to take the
        // phone login path instead of reusing a session.
        ApiClient.logout(context)
        launch()
        enter(phone, "secret1", "تېلېفون نومۇرى", "پارول")
        click("تېلېفون بىلەن كىرىش")
        waitFor(MainTab.ARCHIVE.title)
        assertTrue(ApiClient.loadToken(context).isNotBlank())
    }

    @Test
    fun startupCheckSignsOutARefusedSessionAndKeepsVipOffline() {
        ApiClient.saveToken(context, "refused-token")
        // The token was never issued by the stub, and VIP is saved only locally. With deadUrl the
        // startup check cannot reach a server, and the app is expected to open the tabs and keep
        // VIP.
        ApiClient.saveVip(context, true, "VIP", 10, "")
        ApiClient.baseUrl = deadUrl
        launch()
        waitFor(MainTab.ARCHIVE.title)
        assertTrue(ApiClient.loadVipActive(context))
        scenario.close()
        // With the stub reachable again, the unknown token gets 401. The app must then sign out
        // and turn the stored VIP flag off.
        ApiClient.baseUrl = stub.baseUrl()
        launch()
        waitFor("Telegram ID")
        assertFalse(ApiClient.loadVipActive(context))
    }

    @Test
    fun outdatedVersionShowsUpdateScreenAlsoOffline() {
        // Version code 99 is expected to be above the app's own. The finally block resets it to 0
        // so later tests against the same stub don't land on the update screen.
        stub.setMinVersion(99)
        try {
            launch()
            waitFor("يېڭى نەشرى چىقتى")
            scenario.close()
            // The update screen must still appear with no server reachable, so the outcome of the
            // first check has to outlive the restart.
            ApiClient.baseUrl = deadUrl
            launch()
            waitFor("يېڭى نەشرى چىقتى")
        } finally {
            stub.setMinVersion(0)
        }
    }
}
