/*
 * Tests the VIP tab: the plans and payment methods served through ApiClient, selection of a plan
 * and a method, and the payment form with its transaction code and receipt image. It also checks
 * the refresh after the stub approves a payment. The helpers run in order: openVip signs in and
 * opens the tab, choose picks a plan and a method and opens the form, and submitCode fills the
 * form and sends it.
 */
package com.mellano.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.mellano.app.network.ApiClient
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class VipTest : AppTest() {
    private val enroll = "ئەزا بولۇش"
    private val codeLabel = "تىرانسىكسىيە كودى"
    private val submit = "تاپشۇرۇش"
    private val sent = "ئىلتىماس يوللاندى"
    /**
     * Titles, prices and flags come from ApiClient rather than literals, so the tests follow
     * whatever the stub serves. The stub serves 1-, 3- and 12-month plans, and the 12-month plan
     * is not purchasable.
     */
    private val plans by lazy { ApiClient.vipPlans() }
    private val methods by lazy { ApiClient.vipPaymentMethods() }

    // Brings an item of the screen's list into composition, then into view.
    private fun show(text: String) {
        // Uses the first scrollable node on screen, the list holding the plans, methods and form.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text))
    }

    /**
     * Returns the session token so a test can pick out its own payments from stub.payments().
     */
    private fun openVip(telegramId: Long): String {
        val token = signIn(telegramId)
        launch()
        tab(MainTab.VIP)
        // The first plan's title appearing shows that the plans have loaded.
        waitFor(plans[0].title)
        return token
    }

    private fun choose(planTitle: String, methodTitle: String) {
        click(planTitle)
        show(methodTitle)
        click(methodTitle)
        show(enroll)
        click(enroll)
        waitFor(codeLabel)
    }

    private fun submitCode(code: String) {
        compose.onNode(hasText(codeLabel)).performTextInput(code)
        show(submit)
        click(submit)
        waitFor(sent)
    }

    @Test
    fun vipTabListsPlansAndMethodsAndLockedPlanStaysUnselected() {
        openVip(6001L)
        plans.forEach { waitFor(it.title) }
        methods.forEach { show(it.title) }
        val firstBuyable = plans.first { it.purchasable }
        // first throws when nothing matches, so the served plans must include at least one buyable
        // and one locked plan. With the stub these are the 1-month and the 12-month plan.
        val locked = plans.first { !it.purchasable }
        click(locked.title)
        // No method chosen yet: refused on the spot.
        show(enroll)
        click(enroll)
        waitFor("تۆلەش ئۇسۇلىنى تاللاڭ")
        // Clicking the locked plan must not select it. The form that choose opens must show the
        // first buyable plan's title and price, and not the locked title.
        choose(locked.title, methods[0].title)
        compose.onNodeWithText(firstBuyable.title).assertExists()
        compose.onNodeWithText(locked.title).assertDoesNotExist()
        compose.onNodeWithText("${firstBuyable.currency} ${formatAmount(firstBuyable.price)}").assertExists()
    }

    @Test
    fun paymentWithCodeAndReceiptReachesServer() {
        val token = openVip(6002L)
        // A buyable plan other than the first, so the months and amount checked below cannot come
        // from a default selection. With the stub this is 3 months at 13.0.
        val plan = plans.first { it.purchasable && it != plans[0] }
        val method = methods.last()
        choose(plan.title, method.title)
        val bytes = byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 13, 10, 45, 45)
        val file = File(context.cacheDir, "receipt.jpg").apply { writeBytes(bytes) }
        click("تالون رەسىمىنى تاللاش")
        scenario.onActivity {
            val shadow = shadowOf(it)
            val request = shadow.nextStartedActivityForResult
            assertEquals("image/*", request.intent.type)
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        waitFor("تالون تاللاندى")
        submitCode("TX-6002")
        val payment = stub.payments().single { it.token == token }
        assertEquals(method.code, payment.method)
        assertEquals(plan.durationMonths, payment.planMonths)
        // The stub keeps amount_usdt as the string sent. It is parsed here to compare with the
        // plan price within 0.001.
        assertEquals(plan.price, payment.amountUsdt.toDouble(), 0.001)
        assertEquals("TX-6002", payment.transactionCode)
        // The receipt must reach the server byte for byte.
        assertArrayEquals(bytes, payment.receipt)
        waitFor("TX-6002", substring = true)
    }

    @Test
    fun emptyTransactionCodeIsRefusedWithoutRequest() {
        val token = openVip(6003L)
        choose(plans[0].title, methods[0].title)
        show(submit)
        click(submit)
        waitFor("تىرانسىكسىيە كودىنى كىرگۈزۈڭ")
        // No payment for this token on the stub proves the empty code was refused before any
        // request.
        assertTrue(stub.payments().none { it.token == token })
    }

    @Test
    fun refreshAfterApprovalShowsVipActive() {
        val token = openVip(6004L)
        choose(plans[0].title, methods[1].title)
        submitCode("TX-6004")
        // Until approval the tab still shows no active VIP.
        waitFor("VIP ئەزالىقىڭىز يوق")
        // approvePayment extends VIP by plan_months * 30 days. plans[0] is 1 month, so the stub
        // reports ceil(30 days of seconds / 86400) = 30 days left right after approval.
        stub.approvePayment(stub.payments().single { it.token == token }.id)
        click("ئەزالىق ھالىتىنى يېڭىلاش")
        waitFor("${plans[0].durationMonths * 30} كۈن قالدى")
        assertTrue(ApiClient.loadVipActive(context))
    }
}
