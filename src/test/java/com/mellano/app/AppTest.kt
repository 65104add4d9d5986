package com.mellano.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import java.time.Duration
import stubs.BackendStub

/** The tests' shared start: the backend stand-in in-process, then MainActivity against it. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val context: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    /** An address where nothing answers: the app is offline. */
    val deadUrl = "http://127.0.0.1:9"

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

    fun shown(node: SemanticsMatcher) = compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty()
    fun shown(text: String, substring: Boolean = false) = shown(hasText(text, substring))
    fun absent(text: String) = compose.onAllNodesWithText(text).assertCountEquals(0)

    fun waitFor(node: SemanticsMatcher, timeoutMs: Long = 10_000) = compose.waitUntil(timeoutMs) { shown(node) }
    fun waitFor(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) = waitFor(hasText(text, substring), timeoutMs)

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // Scrolls a node that a lazy list holds below the screen into view first.
        compose.onAllNodesWithText(text, substring)[0].apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Signs in, starts at MAIN and opens the title by its card on HOME; returns the token. */
    fun open(telegramId: Long, title: String): String {
        val token = signIn(telegramId)
        launch()
        click(title)
        return token
    }

    /** The bottom bar's tab itself, not a card or badge that shows the same text. */
    fun tabNode(tab: MainTab) = hasText(tab.title) and isSelectable()
    fun tab(tab: MainTab) {
        waitFor(tabNode(tab))
        compose.onAllNodes(tabNode(tab))[0].performClick()
    }

    fun confirm(text: String) = compose.onAllNodes(hasText(text) and hasAnyAncestor(isDialog()))[0].performClick()

    fun clickIcon(description: String) {
        until { shown(hasContentDescription(description)) }
        compose.onAllNodes(hasContentDescription(description))[0].performClick()
    }

    /** What a test's host runs each time [until] looks again. */
    open fun host() {}

    // The player's and download manager's clock is Robolectric's: it moves only while the test waits here.
    fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            host()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            compose.waitForIdle()
        }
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
