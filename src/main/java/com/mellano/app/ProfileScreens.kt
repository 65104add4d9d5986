/*
 * Builds the profile-area screens: saved titles, the archive menu, and the history, devices,
 * notifications, support, settings and legal pages the archive links to. rememberLoad serves the
 * saved and history lists: it runs a suspend loader on Dispatchers.IO, exposes loading, error or
 * value, and returns a trigger that loads again. DevicesScreen loads once in its own effect, and
 * its removal dialog and button update the same list. Switches keep their values in the
 * mellano_settings SharedPreferences through PrefSwitchRow, and account details are read from
 * values ApiClient keeps on the device. The archive rows navigate by writing app.route.
 */
package com.mellano.app

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material.icons.rounded.Update
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.download.UyghurDownloads
import com.mellano.app.network.ApiClient
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.UyghurSurface2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Screens of the SAVED and ARCHIVE tabs and of the archive's rows.

// Loading, then the error with retry, or the content; reload() fetches again.
private class Loaded<T>(val value: T?, val error: String?) {
    /**
     * Loading is the state where both fields are null, so a loader that returns null also reads as
     * loading.
     */
    val loading get() = value == null && error == null
}

/**
 * Each reload raises tick, which restarts the effect and cancels a run still in progress. The
 * state first goes back to loading so the spinner shows, then takes the loader's value or its
 * failure message; a null message falls back to the exception class name.
 */
@Composable
private fun <T> rememberLoad(load: suspend () -> T): Pair<Loaded<T>, () -> Unit> {
    val tick = remember { mutableIntStateOf(0) }
    val state = remember { mutableStateOf(Loaded<T>(null, null)) }
    LaunchedEffect(tick.intValue) {
        state.value = Loaded(null, null)
        state.value = withContext(Dispatchers.IO) { runCatching { load() } }
            .fold({ Loaded(it, null) }, { Loaded(null, it.message ?: it.javaClass.simpleName) })
    }
    // Returns the current snapshot and a reload lambda; both are rebuilt on each recomposition.
    return state.value to { tick.intValue++ }
}

@Composable
internal fun SavedTab(app: AppState) {
    val context = LocalContext.current
    // Favorites are read once while the tab stays in composition, so a change made elsewhere shows
    // only after the tab is composed again.
    val favorites = remember { ApiClient.loadFavorites(context).toSet() }
    // getOrThrow turns a failed Result into an exception, which rememberLoad stores as the error
    // with its retry button.
    val (catalog, reload) = rememberLoad { app.loadCatalog().getOrThrow() }
    // Keeps catalog entries whose uid is among the favorites. A favorite that is not in the
    // catalog is never shown, and before loading finishes the list is empty.
    val saved = catalog.value.orEmpty().filter { it.uid in favorites }
    MovieGrid(app, saved) {
        item(span = { GridItemSpan(maxLineSpan) }) { SimpleTitleBar(MainTab.SAVED.title, Icons.Rounded.FavoriteBorder) }
        when {
            // Checked in order: loading, error, then an empty result. When none applies, MovieGrid
            // shows only the saved titles under the title bar.
            catalog.loading -> item(span = { GridItemSpan(maxLineSpan) }) {
                Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = UyghurGold) }
            }
            catalog.error != null -> item(span = { GridItemSpan(maxLineSpan) }) { ErrorWithRetry(catalog.error, reload) }
            // Also shown when the catalog loaded but none of its uids are favorites.
            saved.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    ComposableSingletonsMainActivityKt.noSavedText()
                }
            }
        }
    }
}

/**
 * The title's weight(1f) takes the free width, which pushes the chevron to the end of the row.
 */
@Composable
private fun ProfileRow(title: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 18.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(12.dp))
        Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold)
        Icon(Icons.Rounded.ChevronLeft, null, tint = UyghurMuted)
    }
}

@Composable
private fun GoldIcon(icon: ImageVector) = Icon(icon, null, tint = UyghurGold)

/**
 * The Telegram ID and VIP flag are read once for this composition. The plan, days left and expiry
 * are read again on each recomposition of the card.
 */
@Composable
internal fun ArchiveTab(app: AppState) {
    val context = LocalContext.current
    val telegramId = remember { ApiClient.loadTelegramId(context) }
    val vipActive = remember { ApiClient.loadVipActive(context) }
    fun go(route: Route) { app.route.value = route }
    LazyColumn(Modifier.fillMaxSize()) {
        item(content = archiveTitleBar)
        item {
            Card(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = UyghurSurface2),
            ) {
                Column(Modifier.padding(16.dp)) {
                    // A blank ID shows a dash instead of an empty value.
                    Text("Telegram ID: ${telegramId.ifBlank { "—" }}", fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    if (vipActive) {
                        // A blank plan name falls back to the label VIP.
                        Text("VIP: ${ApiClient.loadVipPlan(context).ifBlank { "VIP" }}", color = UyghurGold, fontWeight = FontWeight.Bold)
                        Text("قالغان كۈن: ${ApiClient.loadVipDaysLeft(context)}", color = UyghurMuted, fontSize = 13.sp)
                        // The expiry line is left out when the stored expiry is blank.
                        ApiClient.loadVipExpiry(context).takeIf { it.isNotBlank() }?.let {
                            Text("ئاخىرلىشىش ۋاقتى: $it", color = UyghurMuted, fontSize = 13.sp)
                        }
                    } else {
                        Text("ئادەتتىكى ئەزا", color = UyghurMuted)
                        Spacer(Modifier.height(10.dp))
                        // Members without VIP get a button that goes to the membership route in
                        // place of the plan details.
                        Button(
                            onClick = { go(Route.MEMBERSHIP) },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
                            content = becomeVipButtonContent,
                        )
                    }
                }
            }
        }
        item { ProfileRow("كۆرۈش تارىخى", { GoldIcon(Icons.Rounded.History) }) { go(Route.HISTORY) } }
        item { ProfileRow("ئۈسكۈنىلەر", devicesIcon) { go(Route.DEVICES) } }
        item { ProfileRow("چۈشۈرۈلگەنلەر", { GoldIcon(Icons.Rounded.Download) }) { go(Route.DOWNLOADS) } }
        item { ProfileRow("ئۇقتۇرۇشلار", { GoldIcon(Icons.Rounded.Notifications) }) { go(Route.NOTIFICATIONS) } }
        item { ProfileRow("ياردەم ۋە مۇلازىمەت", { GoldIcon(Icons.Rounded.SupportAgent) }) { go(Route.SUPPORT) } }
        item { ProfileRow("تەڭشەكلەر", { GoldIcon(Icons.Rounded.Settings) }) { go(Route.SETTINGS) } }
        item { ProfileRow("شەرتلەر ۋە مەخپىيەتلىك", { GoldIcon(Icons.Rounded.Gavel) }) { go(Route.LEGAL) } }
        item {
            // signOut is given both the app state and the context.
            TextButton(
                onClick = { signOut(app, context) },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                content = ComposableSingletonsMainActivityKt.logoutButtonLabel,
            )
        }
    }
}

@Composable
internal fun HistoryScreen(app: AppState) {
    // The token is read when the loader runs, so each reload uses the current token; results are
    // mapped to UI movies before they are stored.
    val (history, reload) = rememberLoad { ApiClient.history(app.token.value).map { it.toUiMovie() } }
    LazyColumn(Modifier.fillMaxSize()) {
        item { SimpleTitleBar("كۆرۈش تارىخى", Icons.Rounded.History) }
        val movies = history.value.orEmpty()
        when {
            history.loading -> item { LoadingBox() }
            history.error != null -> item { ErrorWithRetry(history.error, reload) }
            movies.isEmpty() -> item {
                Text("تېخى ھېچنېمە كۆرمىدىڭىز", Modifier.fillMaxWidth().padding(24.dp), color = UyghurMuted)
            }
            else -> items(movies, key = { it.uid }) { movie ->
                Row(
                    Modifier.fillMaxWidth().clickable { app.open(movie) }.padding(horizontal = 18.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    MovieArtwork(
                        movie.remotePosterUrl, movie.poster, movie.title,
                        Modifier.size(width = 60.dp, height = 90.dp).clip(RoundedCornerShape(10.dp)), ContentScale.Crop,
                    )
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(movie.title, fontWeight = FontWeight.Bold)
                        Text(movie.meta, color = UyghurMuted, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

/**
 * The device list is fetched once per entry to this screen. Later changes go through
 * removeDeviceAndRefresh, which is given the same list and error state.
 */
@Composable
internal fun DevicesScreen(app: AppState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val devices = remember { mutableStateListOf<DemoDevice>() }
    val removeTarget = remember { mutableStateOf<DemoDevice?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        // This phone's own id is compared with each device's deviceId to mark which entry is the
        // current one.
        val current = thisDeviceId(context)
        withContext(Dispatchers.IO) { runCatching { ApiClient.devices(app.token.value) } }
            .onSuccess { list ->
                devices.addAll(list.map { DemoDevice(it.id, it.deviceName, "Android", it.lastSeen.take(16).replace('T', ' '), it.deviceId == current) })
            }
            .onFailure { error.value = it.message }
        // Cleared after both success and failure, so the spinner never stays once the request
        // ends.
        loading.value = false
    }
    // Recomputed from the snapshot list on each recomposition, so it follows removals.
    val others = devices.filter { !it.isCurrent }
    LazyColumn(Modifier.fillMaxSize()) {
        item(content = devicesTitle)
        // A failure with a null message leaves error null, so the screen then shows the
        // no-other-devices text instead of an error.
        error.value?.let { item { Text(it, Modifier.padding(horizontal = 18.dp), color = ErrorRed) } }
        if (loading.value) item { LoadingBox() }
        items(
            devices.size,
            key = DevicesItemsKey({ (it as DemoDevice).id }, devices),
            contentType = DevicesItemsContentType(DevicesItemsDefaultKey, devices),
        ) { i -> DevicesItemContent(devices, removeTarget)(this, i) }
        // The empty note needs loading done, no error and no other devices; otherwise, when others
        // exist, a button offers to remove them all.
        if (!loading.value && others.isEmpty() && error.value == null) {
            item(content = noOtherDevicesText)
        } else if (others.isNotEmpty()) {
            item {
                OutlinedButton(
                    onClick = { scope.launch { others.forEach { removeDeviceAndRefresh(it, app.token, devices, error) } } },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    content = removeOtherDevicesButtonContent,
                )
            }
        }
    }
    // Confirming clears the target first, which closes the dialog before the removal starts.
    removeTarget.value?.let { target ->
        AlertDialog(
            onDismissRequest = { removeTarget.value = null },
            title = removeDeviceTitle,
            text = { Text(target.name) },
            confirmButton = {
                TextButton(
                    onClick = {
                        removeTarget.value = null
                        scope.launch { removeDeviceAndRefresh(target, app.token, devices, error) }
                    },
                    content = removeDeviceConfirmLabel,
                )
            },
            dismissButton = { TextButton(onClick = { removeTarget.value = null }, content = removeDeviceCancelLabel) },
        )
    }
}

// A switch kept in the mellano_settings preferences under key; onChange runs after the write.
@Composable
private fun PrefSwitchRow(
    key: String,
    icon: ImageVector,
    title: String,
    description: String,
    default: Boolean = true,
    onChange: (Boolean) -> Unit = {},
) {
    // The preferences are looked up on each composition, but checked is remembered from its first
    // read, so a write to the same key from elsewhere is not seen while the row is shown.
    val prefs = LocalContext.current.getSharedPreferences("mellano_settings", Context.MODE_PRIVATE)
    val checked = remember { mutableStateOf(prefs.getBoolean(key, default)) }
    SettingsSwitchRow(icon, title, description, checked.value, {
        checked.value = it
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so onChange and any getBoolean call already see the new value.
        prefs.edit().putBoolean(key, it).apply()
        onChange(it)
    })
}

@Composable
internal fun NotificationsScreen() {
    LazyColumn(Modifier.fillMaxSize()) {
        item { SimpleTitleBar("ئۇقتۇرۇشلار", Icons.Rounded.Notifications) }
        item(content = contentNotificationsLabel)
        // The four switches all default to true, because none of them passes default.
        item { PrefSwitchRow("notify_new_titles", Icons.Rounded.Movie, "يېڭى فىلىملەر", "يېڭى فىلىم ۋە تىياتىرلار قوشۇلغاندا") }
        item { PrefSwitchRow("notify_new_episodes", Icons.Rounded.Update, "يېڭى قىسىملار", "كۆرۈۋاتقان تىياتىرىڭىزغا يېڭى قىسىم چىققاندا") }
        item(content = accountNotificationsLabel)
        item { PrefSwitchRow("notify_vip_expiry", Icons.Rounded.WorkspacePremium, "VIP مۇددىتى", "VIP مۇددىتى توشۇشتىن بۇرۇن ئەسكەرتىش") }
        item { PrefSwitchRow("notify_payments", Icons.Rounded.Payments, "تۆلەم ھالىتى", "تۆلىمىڭىز تەستىقلانغاندا ياكى رەت قىلىنغاندا") }
        item(content = pushNotificationsNote)
    }
}

/**
 * The first entry is the starting choice. Entries are passed to FilterOptionKey with { it }, so
 * each text acts as its own key and entries should differ.
 */
private val problemTypes = listOf("قويۇش مەسىلىسى", "VIP ۋە تۆلەم", "چۈشۈرۈش", "ھېسابات", "باشقا")

@Composable
internal fun SupportScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val type = remember { mutableStateOf(problemTypes[0]) }
    val message = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }

    fun openBot() {
        // botLink runs in the screen's scope; a null link opens nothing.
        scope.launch { botLink()?.let { openLink(context, it) } }
    }

    // Telegram is the chooser's target and WhatsApp its extra choice.
    fun send() {
        // A blank message sets the error and sends nothing. Any other press clears the error
        // first.
        if (message.value.isBlank()) {
            error.value = "مەسىلىڭىزنى يېزىپ ئاندىن يوللاڭ"
            return
        }
        error.value = null
        // The text holds the problem type, the trimmed message, then the stored Telegram ID and
        // the app's version name, separated by blank lines.
        val text = "مەسىلە تۈرى: ${type.value}\n\n${message.value.trim()}\n\n" +
            "Telegram ID: ${ApiClient.loadTelegramId(context)}\nنەشرى: ${BuildConfig.VERSION_NAME}"
        val base = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Intent(base) copies the base intent for each target, so setPackage on one copy does not
        // change the other.
        val chooser = Intent.createChooser(Intent(base).setPackage("org.telegram.messenger"), "يوللاش")
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(base).setPackage("com.whatsapp")))
        // When no activity can handle the chooser, the exception is caught and nothing happens.
        runCatching { context.startActivity(chooser) }
    }

    LazyColumn(Modifier.fillMaxSize()) {
        item { SimpleTitleBar("ياردەم ۋە مۇلازىمەت", Icons.Rounded.SupportAgent) }
        item {
            Column(Modifier.padding(horizontal = 8.dp)) {
                TextButton(onClick = { openLink(context, "https://t.me/example_user1") }, content = firstContactButtonContent)
                TextButton(onClick = { openLink(context, "https://t.me/example_user2") }, content = secondContactButtonContent)
                TextButton(onClick = ::openBot, content = botContactButtonContent)
            }
        }
        item(content = problemTypeLabel)
        item {
            LazyRow(contentPadding = PaddingValues(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each option's text is its key, and tapping one replaces the selected type.
                items(problemTypes.size, key = FilterOptionKey({ it }, problemTypes)) { i ->
                    FilterOptionItem(problemTypes, type.value) { type.value = it }(this, i)
                }
            }
        }
        item {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                OutlinedTextField(
                    message.value, { message.value = it }, Modifier.fillMaxWidth(),
                    label = messageFieldLabel,
                    placeholder = messageFieldPlaceholder,
                    minLines = 4,
                )
                // Shown between the field and the button, and cleared by the next send that passes
                // the check.
                error.value?.let { ErrorText(it) }
                Spacer(Modifier.height(12.dp))
                Button(
                    onClick = ::send,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = UyghurGold, contentColor = Color.Black),
                    content = sendToSupportButtonContent,
                )
            }
        }
        item(content = supportSendNote)
    }
}

@Composable
internal fun SettingsScreen() {
    val context = LocalContext.current
    val languageDialog = remember { mutableStateOf(false) }
    val cacheDialog = remember { mutableStateOf(false) }
    LazyColumn(Modifier.fillMaxSize()) {
        item { SimpleTitleBar("تەڭشەكلەر", Icons.Rounded.Settings) }
        item { generalSectionLabel() }
        item { darkModeRow() }
        item {
            Row(
                Modifier.fillMaxWidth().clickable { languageDialog.value = true }.padding(horizontal = 18.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                languageIcon()
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    languageText()
                    Text("ئۇيغۇرچە", color = UyghurMuted, fontSize = 12.sp)
                }
            }
        }
        item { downloadsSectionLabel() }
        item {
            // Off by default, unlike the notification switches. The new value is saved and then
            // passed to UyghurDownloads.
            PrefSwitchRow("wifi_only", Icons.Rounded.Wifi, "پەقەت Wi-Fi دا چۈشۈرۈش", "چۈشۈرۈش پەقەت Wi-Fi ئۇلانغاندا ئېلىپ بېرىلىدۇ", default = false) {
                UyghurDownloads.setWifiOnly(context, it)
            }
        }
        item { storageSectionLabel() }
        item {
            Row(
                Modifier.fillMaxWidth().clickable { cacheDialog.value = true }.padding(horizontal = 18.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                cleaningIcon()
                Spacer(Modifier.width(12.dp))
                CacheLabel()
            }
        }
        item { appInfoRow() }
    }
    // The language dialog only informs; its single button closes it.
    if (languageDialog.value) {
        AlertDialog(
            onDismissRequest = { languageDialog.value = false },
            title = { languageText() },
            text = { languageDialogText() },
            confirmButton = { TextButton(onClick = { languageDialog.value = false }) { confirmButtonText() } },
        )
    }
    if (cacheDialog.value) {
        // Confirming deletes each entry in the app's cache directory recursively. If listFiles
        // returns null, nothing is deleted.
        AlertDialog(
            onDismissRequest = { cacheDialog.value = false },
            title = { CacheLabel() },
            text = { ClearCacheDescription() },
            confirmButton = {
                TextButton(onClick = {
                    cacheDialog.value = false
                    context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                }) { ClearCacheButtonText() }
            },
            dismissButton = { TextButton(onClick = { cacheDialog.value = false }) { CancelButtonLabel() } },
        )
    }
}

/**
 * Each pair is a heading and its body text; LegalScreen adds two list items per pair, in list
 * order.
 */
private val legalSections = listOf(
    "1. ئىشلىتىش شەرتلىرى" to "MellaNo دىكى مەزمۇنلار پەقەت شەخسىي كۆرۈش ئۈچۈندۇر. ئۇلارنى كۆچۈرۈش، تارقىتىش ياكى سېتىشقا بولمايدۇ.",
    "2. VIP ئەزالىق" to "VIP ئەزالىق تۆلەم تەستىقلانغاندىن كېيىن ئېچىلىدۇ ۋە مۇددىتى توشقاندا ئاخىرلىشىدۇ. ھېساباتنى باشقىلار بىلەن ئورتاق ئىشلىتىشكە بولمايدۇ.",
    "3. مەخپىيەتلىك" to "بىز پەقەت Telegram ID، ئۈسكۈنە ئۇچۇرى ۋە كۆرۈش تارىخىنى مۇلازىمەت ئۈچۈن ساقلايمىز. بۇ ئۇچۇرلار ئۈچىنچى تەرەپكە بېرىلمەيدۇ.",
    "4. ئالاقە" to "سوئالىڭىز بولسا «ياردەم ۋە مۇلازىمەت» بېتى ئارقىلىق بىز بىلەن ئالاقىلىشىڭ.",
)

@Composable
internal fun LegalScreen() {
    LazyColumn(Modifier.fillMaxSize()) {
        item { SimpleTitleBar("شەرتلەر ۋە مەخپىيەتلىك", Icons.Rounded.Gavel) }
        // The items are added without keys, so they are identified by their position.
        legalSections.forEach { (header, body) ->
            item { SectionHeader(header) }
            item { Text(body, Modifier.padding(horizontal = 18.dp), color = UyghurMuted, fontSize = 14.sp) }
        }
    }
}
