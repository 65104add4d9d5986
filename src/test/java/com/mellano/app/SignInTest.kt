package com.mellano.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import com.mellano.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignInTest : AppTest() {
    private fun enter(id: String, code: String) {
        launch()
        waitFor("Telegram ID")
        compose.onNode(hasText("Telegram ID")).performTextInput(id)
        compose.onNode(hasText("كىرىش كودى")).performTextInput(code)
        click("كىرىش")
    }

    @Test
    fun telegramCodeSignsInAndStoresSession() {
        val token = stub.login(555L)
        stub.grantVip(token, 30, "1 ئايلىق VIP")
        enter("555", stub.issueCode(555L))
        waitFor(MainTab.ARCHIVE.title)
        assertTrue(ApiClient.loadToken(context).isNotBlank())
        assertEquals("555", ApiClient.loadTelegramId(context))
        assertTrue(ApiClient.loadVipActive(context))
    }
}
