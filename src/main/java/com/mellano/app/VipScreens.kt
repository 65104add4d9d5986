/*
 * Builds the VIP purchase flow as three screens that hand off through AppState. MembershipScreen
 * loads plans and payment methods, keeps or resets the chosen plan and method, and routes to
 * PAYMENT. PaymentScreen shows where to pay and how much, collects a transaction code and an
 * optional receipt picture, and sends them. PaymentStatusScreen shows what was sent and refreshes
 * the saved VIP state from the server. The selectedPlan, selectedPayment, sentTransaction,
 * syncError and route fields of AppState carry the user's choices between the screens, so
 * PaymentScreen needs both selections set and sends the user back otherwise.
 */
package com.mellano.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.CurrencyExchange
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Payment
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiPaymentMethod
import com.mellano.app.network.ApiPlan
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.UyghurSurface2
import com.mellano.app.ui.theme.uyghurBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shown in this order as a checked list under the benefits header on MembershipScreen.
 */
private val vipBenefits = listOf(
    "بارلىق VIP فىلىملارنى كۆرۈش",
    "تىياتىرلارنىڭ VIP قىسىملىرىنى كۆرۈش",
    "VIP مەزمۇنلارنى چۈشۈرۈپ تورسىز كۆرۈش",
)

/**
 * daysText counts 30 days per month, so a 3-month plan reads 90 and a 12-month plan 360,
 * regardless of the calendar. purchasable comes straight from the server and decides which plans
 * MembershipScreen may select on its own.
 */
internal fun ApiPlan.toMembershipPlan() = MembershipPlan(
    months = durationMonths,
    title = title,
    amountUsdt = price,
    daysText = "${durationMonths * 30} كۈن",
    code = code,
    currency = currency,
    purchasable = purchasable,
)

// The QR picture and icon follow the method's code; an unknown code has no QR.
internal fun ApiPaymentMethod.toPaymentMethod(): PaymentMethod {
    // 0 means there is no QR drawable. hasQr is derived from it, and PaymentScreen loads the
    // picture only when hasQr is true, so painterResource is not called with 0.
    val qr = when (code) {
        "iban" -> R.drawable.qr_iban
        "shamcash" -> R.drawable.qr_shamcash
        "usdt" -> R.drawable.qr_usdt
        else -> 0
    }
    // Codes other than the three known ones fall back to a generic payment icon.
    val icon = when (code) {
        "iban" -> Icons.Rounded.AccountBalance
        "shamcash" -> Icons.Rounded.AccountBalanceWallet
        "usdt" -> Icons.Rounded.CurrencyExchange
        else -> Icons.Rounded.Payment
    }
    // hasQr is the only field computed here; every other value is passed through from the server's
    // method.
    return PaymentMethod(code, title, instructions, accountNumber, icon, qr, accountName, hasQr = qr != 0)
}

// The VIP state as last saved from the server (loadVipActive keeps its grace and clock rules).
@Composable
private fun VipStateCard(context: Context) {
    // The saved values are read through ApiClient when the card composes, so new values appear
    // once it is composed again. PaymentStatusScreen forces that with key after each refresh.
    val active = ApiClient.loadVipActive(context)
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(14.dp))
            .background(if (active) Color(0xFF2B230B) else UyghurSurface2).padding(14.dp),
    ) {
        if (active) {
            // Plan name, days left and expiry show only while VIP is active.
            Text("VIP ئاكتىپ · ${ApiClient.loadVipPlan(context)}", color = UyghurGold, fontWeight = FontWeight.Bold)
            Text("${ApiClient.loadVipDaysLeft(context)} كۈن قالدى", fontSize = 13.sp)
            // The expiry line is skipped when nothing is saved for it.
            ApiClient.loadVipExpiry(context).takeIf { it.isNotBlank() }?.let {
                Text("ئاخىرلىشىش ۋاقتى: $it", color = UyghurMuted, fontSize = 12.sp)
            }
        } else {
            Text("VIP ئەزالىقىڭىز يوق", fontWeight = FontWeight.Bold)
            Text("VIP مەزمۇنلارنى كۆرۈش ئۈچۈن ئەزا بولۇڭ.", color = UyghurMuted, fontSize = 13.sp)
        }
    }
}

/**
 * Selection shows as a 2 dp gold border instead of the 1 dp default, plus a check icon at the end.
 * The subtitle line is left out when blank.
 */
@Composable
private fun PaymentMethodCard(method: PaymentMethod, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp).clip(RoundedCornerShape(14.dp))
            .background(UyghurSurface2)
            .border(if (selected) 2.dp else 1.dp, if (selected) UyghurGold else uyghurBorder, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(method.icon, null, tint = UyghurGold)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(method.title, fontWeight = FontWeight.Bold)
            if (method.subtitle.isNotBlank()) Text(method.subtitle, color = UyghurMuted, fontSize = 12.sp)
        }
        if (selected) Icon(Icons.Rounded.CheckCircle, null, tint = UyghurGold)
    }
}

// The VIP tab and the MEMBERSHIP route: current state, benefits, plans, payment methods.
@Composable
internal fun MembershipScreen(app: AppState) {
    val context = LocalContext.current
    // Bumping this counter restarts the LaunchedEffect below, which is how the retry button
    // reloads.
    val reload = remember { mutableIntStateOf(0) }
    // null while loading, then the Result of the fetch with both lists mapped to UI types. The
    // when block below picks loading, error or content from it.
    val data = remember { mutableStateOf<Result<Pair<List<MembershipPlan>, List<PaymentMethod>>>?>(null) }
    // Holds the enrol button's validation message. It is separate from app.syncError, which the
    // payment screens use.
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on reload, so the fetch runs on first composition and again after each retry.
    LaunchedEffect(reload.intValue) {
        // Cleared first so a retry shows LoadingBox again instead of the old error.
        data.value = null
        // The fetch runs on IO, and both lists are mapped only on success; a failure passes
        // through map unchanged.
        val result = withContext(Dispatchers.IO) { fetchVipPlansResult() }
            .map { (plans, methods) -> plans.map { it.toMembershipPlan() } to methods.map { it.toPaymentMethod() } }
        // For example, with plans A (not purchasable), B and C and an earlier choice of C, C stays
        // selected. If C is no longer offered, B is picked. If no plan is purchasable, the
        // selection becomes null.
        result.onSuccess { (plans, methods) ->
            // A choice kept from before stays when the server still offers it; else the first purchasable plan.
            app.selectedPlan.value = plans.firstOrNull { it.purchasable && it.code == app.selectedPlan.value?.code }
                ?: plans.firstOrNull { it.purchasable }
            // A payment method survives only if its key is still offered. Unlike the plan there is
            // no default, so a vanished method leaves none selected and the enrol button asks for
            // one.
            app.selectedPayment.value = methods.firstOrNull { it.key == app.selectedPayment.value?.key }
        }
        // Published after the selections are settled, so the list first appears with them in
        // place.
        data.value = result
    }
    val loaded = data.value
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item { SimpleTitleBar("VIP ئەزالىق", Icons.Rounded.WorkspacePremium) }
        item { VipStateCard(context) }
        item(content = vipBenefitsHeader)
        items(vipBenefits) { benefit ->
            Row(Modifier.padding(horizontal = 18.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.CheckCircle, null, Modifier.size(18.dp), tint = UyghurGold)
                Spacer(Modifier.width(10.dp))
                Text(benefit, fontSize = 14.sp)
            }
        }
        when {
            loaded == null -> item { LoadingBox() }
            loaded.isFailure -> item {
                // Shows the exception's message, or a fixed text when it has none; a retry
                // increments reload.
                ErrorWithRetry(loaded.exceptionOrNull()?.message ?: "ئۇچۇر ئېلىنمىدى") { reload.intValue++ }
            }
            else -> {
                // The failure case is handled above, so getOrThrow returns the two lists here.
                val (plans, methods) = loaded.getOrThrow()
                item(content = ComposableSingletonsMainActivityKt.plansHeader)
                item {
                    val selected = app.selectedPlan.value ?: MembershipPlan(0, "", 0.0, "", purchasable = false)
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Plans are keyed by code through keyOf. Codes must therefore be unique
                        // within the list, because Compose rejects duplicate lazy keys, and a null
                        // key throws when keyOf casts it to Any. Tapping a plan stores it in
                        // app.selectedPlan.
                        items(
                            plans.size,
                            key = keyOf(MembershipItemKeyAt({ it.code }, plans)),
                            contentType = MembershipItemContentTypeAt(MembershipItemNullKey, plans),
                        ) { i -> MembershipItemContent(plans, selected) { app.selectedPlan.value = it }.invoke(this, i) }
                    }
                }
                item(content = ComposableSingletonsMainActivityKt.paymentMethodsHeader)
                item(content = ComposableSingletonsMainActivityKt.paymentMethodsNote)
                // Methods are keyed by key, so keys must be unique. A card counts as selected by
                // comparing keys, not instances, so a reloaded copy of the chosen method still
                // shows as selected.
                items(methods, key = { it.key }) { method ->
                    PaymentMethodCard(method, app.selectedPayment.value?.key == method.key) { app.selectedPayment.value = method }
                }
                item {
                    Column(Modifier.fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(14.dp)).background(Color(0xFF241C06))) {
                        paymentInfoRow()
                    }
                }
                item {
                    Column(Modifier.padding(horizontal = 16.dp)) {
                        error.value?.let { ErrorText(it, Modifier.padding(bottom = 8.dp)) }
                        // The plan is checked before the payment method. A failure keeps the user
                        // here, with its message above the button.
                        Button(
                            onClick = {
                                error.value = when {
                                    app.selectedPlan.value == null -> "ئەزالىق مۇددىتىنى تاللاڭ"
                                    app.selectedPayment.value == null -> "تۆلەش ئۇسۇلىنى تاللاڭ"
                                    else -> null
                                }
                                if (error.value == null) {
                                    // Clears any message left from an earlier payment attempt so
                                    // PaymentScreen opens without it, then switches the route.
                                    app.syncError.value = null
                                    app.route.value = Route.PAYMENT
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(50.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
                        ) { EnrollButtonText() }
                    }
                }
            }
        }
    }
}

// PAYMENT: where to pay, the amount, then the transaction code and a receipt picture as proof.
@Composable
internal fun PaymentScreen(app: AppState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both selections are read from AppState, where MembershipScreen sets them.
    val plan = app.selectedPlan.value
    val method = app.selectedPayment.value
    // Opened without both selections, the screen sends the user back to MEMBERSHIP. The route
    // change runs in LaunchedEffect rather than during composition, and the early return draws
    // nothing until the route changes.
    if (plan == null || method == null) {
        LaunchedEffect(Unit) { app.route.value = Route.MEMBERSHIP }
        return
    }
    val transaction = remember { mutableStateOf("") }
    val receipt = remember { mutableStateOf<Uri?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Picks a receipt through the system content picker. A cancelled pick returns null and keeps
    // any earlier picture. The receipt is optional, and submit sends null when none was chosen.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) receipt.value = uri }

    fun submit() {
        // A blank code stops here with a message; no request is made and busy stays false.
        if (transaction.value.isBlank()) {
            app.syncError.value = "تىرانسىكسىيە كودىنى كىرگۈزۈڭ"
            return
        }
        app.syncError.value = null
        // Stored trimmed before sending, so PaymentStatusScreen can show the code the user
        // entered.
        app.sentTransaction.value = transaction.value.trim()
        scope.launch {
            // busy disables the submit button while the send runs and is cleared once
            // submitPaymentProof returns.
            busy.value = true
            // The AppState holders for token, selections, route and syncError are passed in. Any
            // screen change or failure message after the send therefore comes through those
            // states, not through a return value here.
            submitPaymentProof(context, transaction.value, receipt.value, app.token, app.selectedPayment, app.selectedPlan, app.route, app.syncError)
            busy.value = false
        }
    }

    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item { SimpleTitleBar(method.title, method.icon) }
        item {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(16.dp)).background(UyghurSurface2).padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The QR picture shows only for methods whose code maps to a bundled drawable.
                if (method.hasQr) {
                    Image(painterResource(method.qr), method.title, Modifier.size(180.dp).clip(RoundedCornerShape(12.dp)))
                    Spacer(Modifier.height(12.dp))
                }
                if (method.accountName.isNotBlank()) Text(method.accountName, color = UyghurMuted, fontSize = 13.sp)
                Text(method.account, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                // Copies only the account text to the clipboard, labelled with the method title.
                TextButton(
                    onClick = {
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                            .setPrimaryClip(ClipData.newPlainText(method.title, method.account))
                    },
                    content = ComposableSingletonsMainActivityKt.copyButtonContent,
                )
                Spacer(Modifier.height(6.dp))
                Text(plan.title, color = UyghurMuted, fontSize = 13.sp)
                // The currency comes first, then the amount through formatAmount, so a price of
                // 10.0 reads as 10 and 12.5 stays 12.5.
                Text("${plan.currency} ${formatAmount(plan.amountUsdt)}", color = UyghurGold, fontSize = 24.sp, fontWeight = FontWeight.Black)
            }
        }
        item {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // The field keeps the raw text; trimming happens in submit when the code is stored
                // in sentTransaction.
                OutlinedTextField(
                    transaction.value, { transaction.value = it }, Modifier.fillMaxWidth(),
                    label = ComposableSingletonsMainActivityKt.transactionCodeLabel,
                    singleLine = true,
                )
                Spacer(Modifier.height(10.dp))
                OutlinedButton(onClick = { picker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                    Icon(Icons.Rounded.Image, null)
                    Spacer(Modifier.width(8.dp))
                    // The label changes once a receipt URI is held, so the user can see that a
                    // picture was picked.
                    Text(if (receipt.value == null) "تالون رەسىمىنى تاللاش" else "تالون تاللاندى")
                }
                // Shows syncError. submit sets it for a blank code, and it is also handed to
                // submitPaymentProof.
                app.syncError.value?.let { ErrorText(it) }
            }
        }
        item(content = ComposableSingletonsMainActivityKt.paymentReviewNote)
        item {
            // Disabled while a send is in progress; submit still runs its own blank check before
            // any request.
            Button(
                onClick = ::submit,
                enabled = !busy.value,
                modifier = Modifier.fillMaxWidth().padding(16.dp).height(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
                content = ComposableSingletonsMainActivityKt.submitPaymentButtonContent,
            )
        }
    }
}

// PAYMENT_STATUS: what was sent, the VIP state, and a refresh from the server (only it grants VIP).
@Composable
internal fun PaymentStatusScreen(app: AppState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Bumped after every refresh, whether it succeeds or fails. The key(version) below then
    // rebuilds VipStateCard so it reads the saved state again.
    val version = remember { mutableIntStateOf(0) }
    // Holds the message from the last failed refresh; a successful refresh clears it.
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item { SimpleTitleBar("ئىلتىماس يوللاندى", Icons.Rounded.CheckCircle) }
        item {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(14.dp)).background(UyghurSurface2).padding(14.dp)) {
                Text("پۇل تۆلەش ئىلتىماسىڭىز تەكشۈرۈلۈۋاتىدۇ.", fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                // The plan and method lines are skipped when the selection is null. The
                // transaction code comes from sentTransaction, which PaymentScreen's submit sets.
                app.selectedPlan.value?.let { Text("${it.title} · ${it.currency} ${formatAmount(it.amountUsdt)}", color = UyghurMuted, fontSize = 13.sp) }
                app.selectedPayment.value?.let { Text(it.title, color = UyghurMuted, fontSize = 13.sp) }
                Text("تىرانسىكسىيە كودى: ${app.sentTransaction.value}", color = UyghurMuted, fontSize = 13.sp)
            }
        }
        item {
            // Read again after each refresh.
            key(version.intValue) { VipStateCard(context) }
        }
        item {
            Column(Modifier.padding(16.dp)) {
                error.value?.let { ErrorText(it, Modifier.padding(bottom = 8.dp)) }
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            busy.value = true
                            // The VIP status is fetched on IO. On success it is saved through
                            // saveVipStatus before the card is rebuilt, so the card shows the new
                            // values.
                            withContext(Dispatchers.IO) { refreshVipResult() }
                                .onSuccess { saveVipStatus(context, it); error.value = null }
                                .onFailure { error.value = it.message ?: "ئەزالىق ھالىتى ئېلىنمىدى" }
                            // Incremented in both outcomes, so even a failed refresh makes the
                            // card re-read what is saved.
                            version.intValue++
                            busy.value = false
                        }
                    },
                    enabled = !busy.value,
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsMainActivityKt.refreshMembershipButtonLabel,
                )
                Spacer(Modifier.height(8.dp))
                // The HOME tab is set before the MAIN route, so the main screen opens on the home
                // tab.
                Button(
                    onClick = {
                        app.tab.value = MainTab.HOME
                        app.route.value = Route.MAIN
                    },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
                    content = ComposableSingletonsMainActivityKt.backHomeButtonLabel,
                )
            }
        }
    }
}
