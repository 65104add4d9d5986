package com.mellano.app

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellano.app.network.ApiClient
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The start (README), left out of the test run: Robolectric stands in for the phone, launches
 * MainActivity against -Dapi.base.url, signs in with -Dlogin.id / -Dlogin.code when given, and
 * prints the texts on screen.
 */
@RunWith(AndroidJUnit4::class)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        System.getProperty("api.base.url")?.let { ApiClient.baseUrl = it }
        ActivityScenario.launch(MainActivity::class.java)
        settle("Telegram ID")
        val code = System.getProperty("login.code")
        if (code != null) {
            compose.onNode(hasText("Telegram ID")).performTextInput(System.getProperty("login.id", "100200300"))
            compose.onNode(hasText("كىرىش كودى")).performTextInput(code)
            compose.onNode(hasText("كىرىش")).performScrollTo().performClick()
            settle("يېڭى قوشۇلغانلار")
        }
        println("---- screen ----")
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
    }

    // Waits for the screen's own text; the screen is printed either way.
    private fun settle(text: String) = runCatching {
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)) +
            node.children.flatMap(::texts)
}
