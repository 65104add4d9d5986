/*
 * Holds helpers and small composables that several screens share. The plain helpers read the
 * device id, open links, fetch the bot address and the catalogue on the IO dispatcher, turn server
 * titles into Movie values with bundled artwork chosen from the id, format amounts, and check a
 * payment before sending it through ApiClient. loadCatalog keeps the list in AppState, and once
 * that list is non-empty it is returned without another fetch. Pictures go through MovieArtwork,
 * which MovieCard and BannerCard feed a remote URL plus a bundled drawable, and the drawable shows
 * until the download decodes. The other composables are rows and cards that report changes to
 * callers only through lambdas or a MutableState passed in.
 */
package com.mellano.app

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiEpisode
import com.mellano.app.network.ApiMovie
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import com.mellano.app.ui.theme.UyghurSurface2
import java.net.URL
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal val NavBarHomeLabel = MainTab.HOME.title

/**
 * ErrorText and ErrorWithRetry both use this red, so form messages and load failures share one
 * colour.
 */
internal val ErrorRed = Color(0xFFFF6B6B)

// The id this phone is registered under at sign-in and recognised by on the devices screen.
internal fun thisDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "android"

/**
 * Hands the link to whatever app handles ACTION_VIEW. runCatching drops any exception from
 * startActivity, such as when no app can open the URI, so a failed tap does nothing and the caller
 * is told nothing.
 */
internal fun openLink(context: Context, link: String) {
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
}

// The bot's address from the server's config; null when it can't be had.
internal suspend fun botLink(): String? =
    withContext(Dispatchers.IO) { runCatching { ApiClient.config()["bot_url"] }.getOrNull() }?.takeIf { it.isNotBlank() }

// The catalogue, fetched once and kept in AppState for every screen.
internal suspend fun AppState.loadCatalog(): Result<List<Movie>> =
    if (catalog.value.isNotEmpty()) Result.success(catalog.value)
    else withContext(Dispatchers.IO) { fetchCatalogResult() }.onSuccess { catalog.value = it }

// The *ItemsKey classes answer Any?; a lazy list wants a non-null key.
internal fun keyOf(key: (Int) -> Any?): (Int) -> Any = { key(it) as Any }

/**
 * These are twelve bundled posters, and toUiMovie picks one by abs(id) % 12. For example, id 14
 * gets index 2 (poster_03), and the same id gets the same picture everywhere it is mapped.
 */
private val localPosters = listOf(
    R.drawable.poster_01, R.drawable.poster_02, R.drawable.poster_03, R.drawable.poster_04,
    R.drawable.poster_05, R.drawable.poster_06, R.drawable.poster_07, R.drawable.poster_08,
    R.drawable.poster_09, R.drawable.poster_10, R.drawable.poster_11, R.drawable.poster_12,
)
/**
 * These are three bundled banners, picked the same way by abs(id) % 3: id 14 gives index 2, which
 * is banner_03.
 */
private val localBanners = listOf(R.drawable.banner_01, R.drawable.banner_02, R.drawable.banner_03)

// The server's title as the screens show it; films and series may share an id, so uid holds the kind.
internal fun ApiMovie.toUiMovie(): Movie = Movie(
    id = id,
    title = title,
    meta = listOf(year, country, genre).filter { it.isNotBlank() }.joinToString(" · "),
    rating = String.format(Locale.US, "%.1f", rating),
    poster = localPosters[abs(id) % localPosters.size],
    banner = localBanners[abs(id) % localBanners.size],
    description = description,
    year = year,
    country = country,
    genre = genre,
    quality = quality.ifBlank { "1080P" },
    isVip = isVip,
    videoUrl = if (kind == "series") "" else ApiClient.movieStreamUrl(id),
    remotePosterUrl = posterUrl,
    remoteBannerUrl = backdropUrl,
    videoReady = videoReady,
    contentType = contentType,
    contentFormat = contentFormat,
    subtype = subtype,
    language = language.ifBlank { "ئۇيغۇرچە" },
    author = author,
    narrator = narrator,
    seasonCount = seasonCount,
    episodeCount = episodeCount,
    kind = kind,
    uid = "$kind-$id",
    createdAt = createdAt,
    isFeatured = isFeatured,
)

// 5.0 shows as "5", 12.5 as "12.5".
internal fun formatAmount(amount: Double): String =
    if (amount % 1.0 == 0.0) amount.toLong().toString() else String.format(Locale.US, "%.2f", amount).trimEnd('0')

/**
 * Checks that both a payment method and a plan are chosen, then sends the token, method key,
 * trimmed transaction code, optional proof picture, plan months and amount through
 * ApiClient.submitPayment. checkNotNull throws IllegalStateException with the same prompts
 * MembershipScreen uses. runCatching turns that, or any failure of the call, into a failed Result
 * whose message can be shown as is.
 */
internal fun submitPaymentRequest(
    context: Context,
    transaction: String,
    proofUri: Uri?,
    tokenState: MutableState<String>,
    selectedPaymentState: MutableState<PaymentMethod?>,
    selectedPlanState: MutableState<MembershipPlan?>,
): Result<Unit> = runCatching {
    // The method is checked before the plan, so with neither chosen the failure names the payment
    // method.
    val method = checkNotNull(selectedPaymentState.value) { "تۆلەش ئۇسۇلىنى تاللاڭ" }
    val plan = checkNotNull(selectedPlanState.value) { "ئەزالىق مۇددىتىنى تاللاڭ" }
    // The token is read from tokenState at the moment of the call, and the transaction code is
    // trimmed here, so surrounding spaces are not sent from this path.
    ApiClient.submitPayment(context, tokenState.value, method.key, transaction.trim(), proofUri, plan.months, plan.amountUsdt)
}

// A message under a form's fields or above its button.
@Composable
internal fun ErrorText(message: String, modifier: Modifier = Modifier.padding(top = 8.dp)) =
    Text(message, modifier, color = ErrorRed, fontSize = 13.sp)

// A failure's message and the retry button.
@Composable
internal fun ErrorWithRetry(message: String, retry: () -> Unit) {
    // A centred column with the message, a 12 dp gap, then an outlined button that calls retry
    // directly. The caller decides what a retry reloads; MembershipScreen, for example, bumps its
    // reload counter.
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = ErrorRed, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        OutlinedButton(onClick = retry) { RetryButtonText() }
    }
}

/**
 * A gold, bold section heading with 18 dp side insets, lining up with the 18 dp padding of
 * SimpleTitleBar and SettingsSwitchRow.
 */
@Composable
internal fun SectionLabel(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 16.dp, bottom = 6.dp),
        color = UyghurGold,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The header row used at the top of each VIP screen. The icon has no content description, so only
 * the text is read out.
 */
@Composable
internal fun SimpleTitleBar(text: String, icon: ImageVector) {
    Row(Modifier.fillMaxWidth().padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = UyghurGold)
        Spacer(Modifier.width(10.dp))
        Text(text, fontSize = 20.sp, fontWeight = FontWeight.Black)
    }
}

/**
 * A toggle row that holds no state. The switch shows checked and reports taps through
 * onCheckedChange, so the caller must store the new value or the switch will not move. With
 * enabled false the switch ignores taps.
 */
@Composable
internal fun SettingsSwitchRow(
    icon: ImageVector,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = UyghurGold)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the two texts the width left after the icon and the switch, so long
        // descriptions wrap instead of pushing the switch off the row.
        Column(Modifier.weight(1f)) {
            Text(title, fontWeight = FontWeight.Bold)
            Text(description, color = UyghurMuted, fontSize = 12.sp)
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedThumbColor = Color.Black, checkedTrackColor = UyghurGold),
        )
    }
}

// A remote picture when the title has one and it loads, else its local placeholder.
@Composable
internal fun MovieArtwork(url: String, fallback: Int, contentDescription: String, modifier: Modifier, contentScale: ContentScale) {
    // produceState starts at null, so the placeholder shows first. It restarts when url changes,
    // dropping the old bitmap. A blank url never touches the network.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = if (url.isBlank()) null else withContext(Dispatchers.IO) {
            // A failure to open or read the stream gives null, as does decodeStream when the bytes
            // are not an image, and either way the placeholder stays. Nothing here caches the
            // bitmap, so a fresh composition downloads it again.
            runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it)?.asImageBitmap() } }.getOrNull()
        }
    }
    // Copied to a local because a delegated property cannot be smart-cast to non-null.
    val loaded = bitmap
    if (loaded != null) {
        Image(loaded, contentDescription, modifier, contentScale = contentScale)
    } else {
        Image(painterResource(fallback), contentDescription, modifier, contentScale = contentScale)
    }
}

@Composable
internal fun MovieCard(movie: Movie, onClick: (Movie) -> Unit, modifier: Modifier = Modifier.width(116.dp)) {
    // The click handler is remembered per onClick and movie pair, so it is rebuilt only when one
    // of them changes. padding comes after clickable, so the 6 dp margin lies inside the tap area.
    Column(modifier.clickable(onClick = remember(onClick, movie) { MovieClickAction(onClick, movie) }).padding(6.dp)) {
        Box {
            // Posters are cropped to a 2:3 frame with rounded corners. The bundled fallback is the
            // one toUiMovie picked from the id.
            MovieArtwork(
                movie.remotePosterUrl,
                movie.poster,
                movie.title,
                Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(12.dp)),
                ContentScale.Crop,
            )
            // VIP titles get a badge on a dark, translucent patch, and the Box stacks it over the
            // poster's top-start corner.
            if (movie.isVip) {
                Box(Modifier.padding(6.dp).clip(RoundedCornerShape(8.dp)).background(Color.Black.copy(alpha = 0.75f))) { vipBadge() }
            }
        }
        Spacer(Modifier.height(6.dp))
        // Titles are cut to one line with an ellipsis, so cards side by side keep the same height.
        Text(movie.title, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun LazyItemScope.BannerCard(movie: Movie, onClick: () -> Unit) {
    // The LazyItemScope receiver is what allows fillParentMaxWidth: each banner takes 92% of the
    // lazy list's width and a fixed 190 dp height. clip comes before clickable, so the touch
    // ripple is rounded too.
    Box(
        Modifier.fillParentMaxWidth(0.92f).height(190.dp).padding(horizontal = 6.dp)
            .clip(RoundedCornerShape(18.dp)).clickable(onClick = onClick),
    ) {
        MovieArtwork(movie.remoteBannerUrl, movie.banner, movie.title, Modifier.fillMaxSize(), ContentScale.Crop)
        // Drawn after the artwork, this clear-to-black gradient sits on top of it and darkens the
        // bottom, where the white title and meta text are placed.
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f)))))
        Column(Modifier.align(Alignment.BottomStart).padding(14.dp)) {
            Box(Modifier.clip(RoundedCornerShape(6.dp)).background(UyghurGold)) { brandLabel() }
            Spacer(Modifier.height(6.dp))
            Text(movie.title, fontSize = 20.sp, fontWeight = FontWeight.Black, color = Color.White)
            Text(movie.meta, fontSize = 12.sp, color = UyghurMuted)
        }
    }
}

@Composable
internal fun EpisodeChip(label: Int, isVip: Boolean, isSelected: Boolean, onClick: () -> Unit) {
    // A 46 dp square whose colours flip with selection. Selected: gold background, black number
    // and black lock. Otherwise: surface background, white number and gold lock.
    Box(
        Modifier.padding(4.dp).size(46.dp).clip(RoundedCornerShape(12.dp))
            .background(if (isSelected) UyghurGold else UyghurSurface2).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The number shows exactly as passed in, with no offset added.
        Text("$label", color = if (isSelected) Color.Black else Color.White, fontWeight = FontWeight.Bold)
        if (isVip) {
            Icon(Icons.Rounded.Lock, null, Modifier.align(Alignment.TopEnd).padding(3.dp).size(11.dp), tint = if (isSelected) Color.Black else UyghurGold)
        }
    }
}

// episodeVip: the episode needs VIP; isVipUser: the viewer has it.
@Composable
internal fun EpisodeCardContent(episodeVip: Boolean, isVipUser: Boolean, movie: Movie, episode: ApiEpisode) {
    // A fixed 46 dp number tile, then the title and duration in the weighted column, then one
    // status icon at the end.
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(46.dp).clip(RoundedCornerShape(12.dp)).background(Color.Black), contentAlignment = Alignment.Center) {
            Text("${episode.number}", color = UyghurGold, fontWeight = FontWeight.Black, fontSize = 18.sp)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // When the server gives no title, one is built from the movie title, the episode
            // number and a fixed episode suffix.
            Text(episode.title.ifBlank { "${movie.title} ${episode.number}-قىسىم" }, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Minutes come from integer division: 125 s shows 2 and 59 s shows 0. Zero or negative
            // durations hide the line.
            if (episode.durationSeconds > 0) Text("${episode.durationSeconds / 60} مىنۇت", color = UyghurMuted, fontSize = 12.sp)
        }
        when {
            // The order of these checks matters. A VIP episode for a viewer without VIP shows the
            // lock, a VIP episode for a VIP viewer shows the badge, and any other episode shows a
            // play icon.
            episodeVip && !isVipUser -> Icon(Icons.Rounded.Lock, null, tint = UyghurGold)
            episodeVip -> vipBadge()
            else -> Icon(Icons.Rounded.PlayArrow, null, tint = Color.White)
        }
    }
}

@Composable
internal fun DevicesCardContent(device: DemoDevice, removeTarget: MutableState<DemoDevice?>) {
    // Shows the device name, then its type and last-seen text joined by a dot, then either the
    // current-device badge or a remove button.
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.PhoneAndroid, null, tint = UyghurGold)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(device.name, fontWeight = FontWeight.Bold)
            Text("${device.type} · ${device.lastSeen}", color = UyghurMuted, fontSize = 12.sp)
        }
        // The current device gets a badge instead of a remove button, so this row offers no way to
        // remove it.
        if (device.isCurrent) {
            Box(Modifier.clip(RoundedCornerShape(8.dp)).background(Color(0xFF2B230B))) { thisDeviceBadge() }
        } else {
            // This only records the device in removeTarget; the actual removal is left to whatever
            // observes that state.
            TextButton(onClick = { removeTarget.value = device }, content = removeDeviceButtonLabel)
        }
    }
}

// The dark card on the sign-in screen: where the Telegram ID and the entry code come from.
@Composable
internal fun SignInHelpContent() {
    // Static help text with a gold heading and a muted body; it takes no parameters and holds no
    // state.
    Column(Modifier.padding(14.dp)) {
        Text("قانداق كىرىمەن؟", color = UyghurGold, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(
            "MellaNo بوتىنى ئېچىپ «كىرىش كودى» نى بېسىڭ. بوت Telegram ID ۋە بىر قېتىملىق كىرىش كودىنى بېرىدۇ.",
            color = UyghurMuted,
            fontSize = 12.sp,
        )
    }
}
