/*
 * Runs sign-in, sign-out and the checks made when the app starts, and draws the login and update
 * screens. AuthScreen offers two ways in: telegramLogin sends a numeric ID and entry code through
 * doLoginResult, and phoneLogin logs in or registers with a phone number and password through
 * ApiClient. Both save the token and VIP state, then call finishSignIn, which registers the
 * device, refreshes download auth and moves AppState to MAIN. signOut undoes this and returns to
 * AUTH. startupChecks stores the version gate only when it is outdated and refreshes VIP for an
 * existing session; UpdateScreen shows that gate.
 */
package com.mellano.app

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.AndroidStatus
import com.mellano.app.network.ApiClient
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Copies the four VIP fields of a server status into local storage; startupChecks and phoneLogin
 * both save VIP state through it.
 */
internal fun saveVipStatus(context: Context, status: AndroidStatus) =
    ApiClient.saveVip(context, status.vipActive, status.vipPlan, status.vipDaysLeft, status.vipExpiresAt)

// After any sign-in: this phone is registered as a device, downloads carry the new cookie.
private suspend fun finishSignIn(app: AppState, context: Context, token: String) {
    // The token goes into app state before the suspending steps, and the route changes last, so
    // MAIN appears only after device registration has been tried and downloads are refreshed.
    app.token.value = token
    withContext(Dispatchers.IO) {
        // A failed device registration is swallowed, so it never blocks sign-in; a device with no
        // model name is registered as "Android".
        runCatching { ApiClient.registerDevice(token, thisDeviceId(context), Build.MODEL ?: "Android") }
    }
    UyghurDownloads.refreshAuth()
    app.tab.value = MainTab.HOME
    app.route.value = Route.MAIN
}

/**
 * Runs synchronously. Downloads are refreshed after logout, so they stop carrying the old session.
 * Clearing the token and setting AUTH then sends the UI back to the login screen.
 */
internal fun signOut(app: AppState, context: Context) {
    ApiClient.logout(context)
    UyghurDownloads.refreshAuth()
    app.token.value = ""
    app.route.value = Route.AUTH
}

/**
 * On start: the version gate (the cached one when offline) and, with a session, a fresh VIP state.
 * A session the server refuses signs out; no network keeps the cached VIP.
 */
internal suspend fun startupChecks(app: AppState, context: Context) {
    // The gate is fetched off the main thread.
    val gate = withContext(Dispatchers.IO) { ApiClient.appGate(context) }
    // Only an outdated gate is stored; otherwise app.gate keeps its current value, which is null
    // at start.
    if (ApiClient.isOutdated(gate)) app.gate.value = gate
    // Without a session there is nothing to refresh, so no VIP request is made.
    if (!ApiClient.hasSession()) return
    // The Result comes back on the caller's context, so saving and signOut run there, not on the
    // IO dispatcher.
    withContext(Dispatchers.IO) { refreshVipResult() }
        .onSuccess { saveVipStatus(context, it) }
        // readResponse throws a plain IOException when the server answered with an error.
        .onFailure { if (it.javaClass == IOException::class.java) signOut(app, context) }
}

@Composable
internal fun UpdateScreen(gate: ApiClient.AppGate) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(painterResource(R.drawable.mellano_logo), null, Modifier.size(88.dp).clip(RoundedCornerShape(22.dp)))
        Spacer(Modifier.height(20.dp))
        Text("يېڭى نەشرى چىقتى", fontSize = 22.sp, fontWeight = FontWeight.Black)
        Spacer(Modifier.height(8.dp))
        Text("داۋاملىق ئىشلىتىش ئۈچۈن ${gate.latestVersionName} نەشرىگە يېڭىلاڭ.", color = UyghurMuted)
        Spacer(Modifier.height(24.dp))
        // The only action on this screen is opening gate.updateUrl; nothing here clears app.gate
        // or leaves the screen.
        Button(
            onClick = { openLink(context, gate.updateUrl) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = UyghurGold),
        ) { DownloadRowContent() }
    }
}

@Composable
internal fun AuthScreen(app: AppState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // All form fields, the error and the busy flag live in remember, so they reset whenever
    // AuthScreen leaves composition.
    val telegramId = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // While true, the ID login button and both phone buttons are disabled, so a second request
    // can't start mid-flight.
    val busy = remember { mutableStateOf(false) }

    fun telegramLogin() {
        // Blank checks come first, then the number check on the trimmed ID. " 123 " with a code
        // passes, "12a" gives the numeric-only message, and an empty code gives the first message
        // whatever the ID is.
        error.value = when {
            telegramId.value.isBlank() || code.value.isBlank() -> "Telegram ID ۋە كىرىش كودىنى كىرگۈزۈڭ"
            telegramId.value.trim().toLongOrNull() == null -> "Telegram ID پەقەت سان بولىدۇ"
            else -> null
        }
        if (error.value != null) return
        scope.launch {
            busy.value = true
            // doLoginResult runs on IO and returns a Result. On success, the token, the user id
            // from the session and its VIP data are all saved before finishSignIn switches
            // screens.
            withContext(Dispatchers.IO) { doLoginResult(telegramId.value, code.value) }
                .onSuccess { session ->
                    ApiClient.saveToken(context, session.token)
                    ApiClient.saveTelegramId(context, session.telegramUserId)
                    ApiClient.saveVip(context, session)
                    finishSignIn(app, context, session.token)
                }
                .onFailure { error.value = it.message }
            // Reached after both success and failure, so the buttons come back either way.
            busy.value = false
        }
    }

    fun phoneLogin(register: Boolean) {
        // Only emptiness is checked here; the format of the phone number is left to the server.
        if (phone.value.isBlank() || password.value.isBlank()) {
            error.value = "تېلېفون نومۇرى ۋە پارولنى كىرگۈزۈڭ"
            return
        }
        error.value = null
        scope.launch {
            busy.value = true
            withContext(Dispatchers.IO) {
                runCatching {
                    // The register flag picks the endpoint. The phone number is trimmed and the
                    // password is sent as typed.
                    val token = if (register) ApiClient.register(phone.value.trim(), password.value)
                    else ApiClient.login(phone.value.trim(), password.value)
                    ApiClient.saveToken(context, token)
                    // The return value is not used. If this call throws, runCatching fails the
                    // whole block, finishSignIn is not called, and the exception message is shown
                    // as the error.
                    ApiClient.me(token)
                    // The VIP refresh returns its own Result, which is only read on success, so a
                    // failed refresh does not fail the login.
                    refreshVipResult().onSuccess { saveVipStatus(context, it) }
                    token
                }
            }
                .onSuccess { finishSignIn(app, context, it) }
                .onFailure { error.value = it.message }
            busy.value = false
        }
    }

    fun openBot() {
        scope.launch {
            // botLink is awaited in the screen's scope; a null link shows an error instead of
            // opening anything.
            val link = botLink()
            if (link == null) error.value = "بوت ئادرېسىنى ئالغىلى بولمىدى" else openLink(context, link)
        }
    }

    // One lazy column holds the logo, the help card and a single form item. The ID-and-code login
    // comes first, then a divider, then the phone fields.
    LazyColumn(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        item { LogoHeader() }
        item(content = ComposableSingletonsMainActivityKt.signInHelpCard)
        item {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                OutlinedTextField(
                    telegramId.value, { telegramId.value = it }, Modifier.fillMaxWidth(),
                    label = { TelegramIdLabel() },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                OutlinedTextField(
                    code.value, { code.value = it }, Modifier.fillMaxWidth(),
                    label = { EntryCodeLabel() },
                    singleLine = true,
                )
                error.value?.let { ErrorText(it) }
                Spacer(Modifier.height(12.dp))
                Button(
                    onClick = ::telegramLogin,
                    enabled = !busy.value,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
                ) { Text("كىرىش", fontWeight = FontWeight.Bold) }
                OutlinedButton(onClick = ::openBot, modifier = Modifier.fillMaxWidth()) { OpenInNewButtonContent() }
                Spacer(Modifier.height(18.dp))
                HorizontalDivider()
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    phone.value, { phone.value = it }, Modifier.fillMaxWidth(),
                    label = { PhoneNumberLabel() },
                    leadingIcon = { PhoneIcon() },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                )
                OutlinedTextField(
                    password.value, { password.value = it }, Modifier.fillMaxWidth(),
                    label = { passwordHintText() },
                    leadingIcon = { lockIcon() },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
                Spacer(Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Both phone buttons share phoneLogin and differ only in the register flag.
                    OutlinedButton(onClick = { phoneLogin(register = false) }, enabled = !busy.value, modifier = Modifier.weight(1f)) {
                        Text("تېلېفون بىلەن كىرىش")
                    }
                    OutlinedButton(onClick = { phoneLogin(register = true) }, enabled = !busy.value, modifier = Modifier.weight(1f)) {
                        Text("تىزىملىتىش")
                    }
                }
                Spacer(Modifier.height(16.dp))
                baseUrlText()
            }
        }
    }
}
