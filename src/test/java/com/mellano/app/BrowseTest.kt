/*
 * Checks the browse screens end to end against the in-process backend stub: each test signs in
 * with its own Telegram id, launches the activity and waits for texts. Expected titles are written
 * as original titles and mapped through the stub's catalogue to the titles the screen shows. Order
 * on screen is read from each node's top edge.
 */
package com.mellano.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiMovie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseTest : AppTest() {
    /**
     * Fetched on first use with ApiClient's current base URL; in
     * catalogueFailureShowsRetryAndRetryLoads that first use comes only after the stub's address
     * is restored, so it still reaches the stub.
     */
    private val catalog: List<ApiMovie> by lazy { ApiClient.catalog() }
    /**
     * Throws NoSuchElementException when the catalogue holds no such original title.
     */
    private fun title(original: String) = catalog.first { it.originalTitle == original }.title
    /**
     * Top edge, in root coordinates, of the first node with that text; a smaller value means
     * higher on screen.
     */
    private fun top(text: String) = compose.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInRoot.top

    private fun home() {
        signIn(4001L)
        launch()
        waitFor("يېڭى قوشۇلغانلار")
    }

    @Test
    fun homeShowsSectionsAndAllOpensTheNewestFirst() {
        home()
        listOf("كىنولار", "تىياتىرلار").forEach { waitFor(it) }
        waitFor(title("Footsteps of the Ancestors"))
        click("ھەممىسى")
        // Listed newest first; the last one is the oldest.
        val newest = listOf("Footsteps of the Ancestors", "Spring Song", "Dark River", "Night of Laughter", "The Long Road", "The House in the Mountains").map(::title)
        newest.forEach { waitFor(it) }
        // Three to a row: the newest title sits a row above the oldest.
        assertTrue(top(newest.first()) < top(newest.last()))
    }

    @Test
    fun catalogueFailureShowsRetryAndRetryLoads() {
        signIn(4002L)
        // The dead address makes the catalogue load fail so the retry control appears; the stub's
        // address is restored before the click so the retry succeeds.
        ApiClient.baseUrl = deadUrl
        launch()
        waitFor("قايتا يېڭىلاش")
        ApiClient.baseUrl = stub.baseUrl()
        click("قايتا يېڭىلاش")
        waitFor(title("The House in the Mountains"))
    }

    @Test
    fun categoryFiltersLeaveOnlyMatchingTitles() {
        signIn(4003L)
        launch()
        tab(MainTab.CATEGORIES)
        click("كىنو")
        click("ھەقسىز")
        val free = listOf("The House in the Mountains", "Night of Laughter", "Spring Song").map(::title)
        free.forEach { waitFor(it) }
        // absent asserts at once rather than waiting, so it depends on the free titles above
        // having appeared first, meaning the filtered list is already drawn.
        listOf("The Long Road", "Dark River", "Footsteps of the Ancestors").map(::title).forEach(::absent)
    }

    @Test
    fun searchFindsByOriginalTitleSaysWhenEmptyAndClears() {
        home()
        compose.onNodeWithContentDescription("ئىزدەش").performClick()
        // Mixed case checks that the match ignores case.
        compose.onNode(hasSetTextAction()).performTextInput("rIVer")
        // Waiting for a non-matching title to vanish shows the filter has applied before the match
        // is looked for.
        compose.waitUntil(10_000) { !shown(title("Spring Song")) }
        waitFor(title("Dark River"))
        // performTextInput adds to what is already there, so the field now holds rIVerzzz, which
        // matches nothing.
        compose.onNode(hasSetTextAction()).performTextInput("zzz")
        waitFor("ھېچقانداق مەزمۇن تېپىلمىدى")
        compose.onNodeWithContentDescription("تازىلاش").performClick()
        waitFor(title("Spring Song"))
    }

    @Test
    fun rankingOrdersByRating() {
        home()
        click("رەت تەرتىپى")
        val ranked = listOf("Footsteps of the Ancestors", "The Long Road", "Dark River", "The House in the Mountains", "Spring Song", "Night of Laughter").map(::title)
        ranked.forEach { waitFor(it) }
        // Sorting the titles by top edge must give back the expected list, so they stand top to
        // bottom in ranking order.
        assertEquals(ranked, ranked.sortedBy { top(it) })
    }
}
