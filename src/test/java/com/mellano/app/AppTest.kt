package com.mellano.app

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellano.app.network.ApiClient
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub

/** The tests' shared start: the backend stand-in in-process, then MainActivity against it. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val context: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    companion object {
        val stub: BackendStub by lazy { BackendStub.start(0) }
    }

    @Before
    fun pointAtStub() {
        ApiClient.baseUrl = stub.baseUrl()
    }

    /** Leaves a session as a Telegram sign-in would; returns its token. */
    fun signIn(telegramId: Long = 100200300L, vipDays: Int = 0): String {
        val token = stub.login(telegramId)
        if (vipDays > 0) stub.grantVip(token, vipDays, "VIP")
        ApiClient.saveToken(context, token)
        ApiClient.saveTelegramId(context, telegramId.toString())
        ApiClient.saveVip(context, vipDays > 0, if (vipDays > 0) "VIP" else "", vipDays, "")
        return token
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun waitFor(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) =
        compose.waitUntil(timeoutMs) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // Scrolls a node that a lazy list holds below the screen into view first.
        compose.onAllNodesWithText(text, substring)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Taps the bottom bar's tab itself, not a card or badge that shows the same text. */
    fun tab(tab: MainTab) {
        val node = hasText(tab.title) and isSelectable()
        compose.waitUntil(10_000) { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(node)[0].performClick()
    }

    /** The activities started since the last call (the launch also asks for a permission). */
    fun started(): List<Intent> = generateSequence { shadowOf(context as Application).nextStartedActivity }.toList()

    /** Waits for the started activity that [match] picks, among all the app has started. */
    fun waitForStarted(match: (Intent) -> Boolean): Intent {
        val seen = mutableListOf<Intent>()
        compose.waitUntil(10_000) { seen += started(); seen.any(match) }
        return seen.first(match)
    }
}
