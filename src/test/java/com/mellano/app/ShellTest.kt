/*
 * Checks the start screen: the sign-in screen appears without a stored session, and every MainTab
 * shows with one.
 */
package com.mellano.app

import org.junit.Test

class ShellTest : AppTest() {
    @Test
    fun withoutSessionStartsAtSignIn() {
        launch()
        waitFor("Telegram ID")
    }

    @Test
    fun withSessionShowsTheFiveTabs() {
        signIn()
        launch()
        MainTab.values().forEach { waitFor(tabNode(it)) }
    }
}
