/*
 * Builds the home tab, the categories tab, search and the section screen, all reading the shared
 * catalogue held in AppState. HomeTab loads that catalogue once and passes it to HomeContent,
 * which splits it into film, series, VIP and featured lists for the banner row, the quick actions
 * and the section rows. Quick actions and row headers call openSection, which fills AppState's
 * section fields and then switches the route, so SectionScreen shows them as a grid or, for the
 * ranking, as a rating-ordered list. CategoriesTab filters the catalogue, SearchScreen asks the
 * server, and both show their titles through the shared MovieGrid.
 */
package com.mellano.app

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiTaxonomy
import com.mellano.app.ui.theme.UyghurGold
import com.mellano.app.ui.theme.UyghurMuted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The "all" option: FilterRow puts it first in every chip row, and CategoriesTab treats a filter
 * holding it as matching every title.
 */
private const val ALL = "بارلىق"
private const val FILMS = "كىنولار"
private const val SERIES = "تىياتىرلار"
private const val VIP_TITLES = "VIP مەزمۇنلار"

// Films and series may share an id, so titles are keyed by uid.
private val movieUid: (Any?) -> Any? = { (it as Movie).uid }

/**
 * Writes the title, list and ranked flag before changing the route, so SectionScreen finds its
 * data already set when it composes; ranked defaults to false, which gives the plain grid.
 */
private fun openSection(app: AppState, title: String, movies: List<Movie>, ranked: Boolean = false) {
    app.sectionTitle.value = title
    app.sectionMovies.value = movies
    app.sectionRanked.value = ranked
    app.route.value = Route.SECTION
}

@Composable
internal fun HomeTab(app: AppState) {
    val scope = rememberCoroutineScope()
    // Starts in the loading state only while the catalogue is empty, so coming back to the tab
    // with titles already loaded shows them at once.
    val loading = remember { mutableStateOf(app.catalog.value.isEmpty()) }
    val failed = remember { mutableStateOf(false) }
    // Clears the failure flag before each try, so a retry from the error screen shows the spinner
    // rather than the old error.
    fun load() = scope.launch {
        loading.value = true
        failed.value = false
        // loadCatalog returns a Result; only a failure sets the flag, and loading ends in both
        // cases.
        app.loadCatalog().onFailure { failed.value = true }
        loading.value = false
    }
    // The catalogue is loaded once and kept in AppState for the other screens.
    LaunchedEffect(Unit) { if (app.catalog.value.isEmpty()) load() }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 18.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            brandLogo()
            Spacer(Modifier.weight(1f))
            IconButton(
                onClick = { app.route.value = Route.SEARCH },
                modifier = Modifier.semantics { contentDescription = "ئىزدەش" },
            ) { searchIconGold() }
        }
        when {
            // Loading is checked first, then the failure; the content shows only when neither
            // holds.
            loading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = UyghurGold)
            }
            failed.value -> Column(
                Modifier.fillMaxSize().padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text("مەزمۇنلارنى يۈكلىگىلى بولمىدى", color = UyghurMuted, textAlign = TextAlign.Center)
                Spacer(Modifier.height(14.dp))
                // Retries through the same load, which resets both flags.
                OutlinedButton(onClick = { load() }) { reloadButtonLabel() }
            }
            else -> HomeContent(app, app.catalog.value)
        }
    }
}

@Composable
private fun HomeContent(app: AppState, catalog: List<Movie>) {
    // Any kind other than "series" counts as a film, so a title with an unknown or blank kind
    // lands here.
    val films = catalog.filter { it.kind != "series" }
    val series = catalog.filter { it.kind == "series" }
    // VIP and featured titles are picked from the whole catalogue, so one title can appear here
    // and also among the films or series.
    val vip = catalog.filter { it.isVip }
    val featured = catalog.filter { it.isFeatured }
    val bannerState = rememberLazyListState()
    // Keyed on the featured list, so the effect restarts when that list changes and is cancelled
    // when HomeContent leaves the composition; bannerState is shared with the banner row below.
    LaunchedEffect(featured) { autoScrollBanners(featured, bannerState) }
    // Kept in its own value so the click handler below can tell it from the other actions by
    // identity; it carries the whole catalogue unsorted, and SectionScreen does the sorting.
    val ranking = QuickAction("رەت تەرتىپى", Icons.Rounded.EmojiEvents, Color(0xFF53B978), catalog)
    val actions = listOf(
        QuickAction(FILMS, Icons.Rounded.Movie, Color(0xFFE0524F), films),
        QuickAction(SERIES, Icons.Rounded.LiveTv, Color(0xFF4F8FE0), series),
        QuickAction(VIP_TITLES, Icons.Rounded.WorkspacePremium, UyghurGold, vip),
        ranking,
    )
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
        item {
            LazyRow(state = bannerState, contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)) {
                items(
                    featured.size,
                    key = HomeItemKey({ it.uid }, featured),
                    contentType = HomeItemContentTypeLambda(HomeItemNoContentType, featured),
                ) { i -> MovieItemContent(i, featured, app::open) }
            }
        }
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                actions.forEach { action ->
                    Column(
                        Modifier.clip(RoundedCornerShape(14.dp))
                            .clickable { openSection(app, action.title, action.movies, ranked = action === ranking) }
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The tile takes the action's colour at 18% alpha behind the icon, which
                        // is drawn in the full colour.
                        Box(Modifier.size(48.dp).clip(RoundedCornerShape(16.dp)).background(action.color.copy(alpha = 0.18f)), contentAlignment = Alignment.Center) {
                            Icon(action.icon, contentDescription = null, tint = action.color)
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(action.title, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
        // Newest first: createdAt is an ISO time, so the text order is the time order.
        item { MovieRow(app, "يېڭى قوشۇلغانلار", catalog.sortedByDescending { it.createdAt }) }
        // Films, series and VIP reuse the quick actions' titles and lists, so a row's "all" button
        // opens the same section as the matching quick action.
        item { MovieRow(app, FILMS, films) }
        item { MovieRow(app, SERIES, series) }
        item { MovieRow(app, VIP_TITLES, vip) }
    }
}

// A home section: its title, the "all" button to the full grid, and a row of cards.
@Composable
private fun MovieRow(app: AppState, title: String, movies: List<Movie>) {
    // An empty list draws nothing, header included, so a catalogue with no series or no VIP titles
    // simply has no such row.
    if (movies.isEmpty()) return
    Row(Modifier.fillMaxWidth().padding(start = 18.dp, end = 10.dp, top = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Black)
        Box(Modifier.clip(RoundedCornerShape(10.dp)).clickable { openSection(app, title, movies) }) { rowWithChevron() }
    }
    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
        items(
            movies.size,
            key = keyOf(MovieSectionItemsKey(movieUid, movies)),
            contentType = MovieSectionItemsContentType(MovieSectionItemsNoContentType, movies),
        ) { i -> MovieSectionItem(movies, app::open)(this, i) }
    }
}

// Titles three to a row; header adds full-width items above them.
@Composable
internal fun MovieGrid(app: AppState, movies: List<Movie>, header: LazyGridScope.() -> Unit = {}) {
    // header runs before the items, so its entries come first in the grid; each title item spans
    // one of the three columns.
    LazyVerticalGrid(GridCells.Fixed(3), Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp)) {
        header()
        items(
            movies.size,
            key = keyOf(MovieGridItemsKey(movieUid, movies)),
            span = MovieGridItemsSpan({ _, _ -> GridItemSpan(1) }, movies),
            contentType = MovieGridItemsContentType(MovieGridItemsNoContentType, movies),
        ) { i -> MovieGridItem(movies, app::open)(this, i) }
    }
}

@Composable
internal fun CategoriesTab(app: AppState) {
    // The filter choices survive recompositions of this tab but are lost when the tab leaves the
    // composition.
    val filters = remember { CategoryFilterState() }
    val taxonomy = remember { mutableStateOf<ApiTaxonomy?>(null) }
    // Runs once each time the tab enters the composition: it calls loadCatalog, then fetches the
    // taxonomy on the IO dispatcher; a failed fetch becomes null through getOrNull, which keeps
    // the catalogue-derived values below.
    LaunchedEffect(Unit) {
        app.loadCatalog()
        taxonomy.value = withContext(Dispatchers.IO) { fetchTaxonomyResult() }.getOrNull()
    }
    // Read from state, so the fallback filter values and the matches recompute when the catalogue
    // arrives. In the fallback, years "2021", "2019", "2021" and a blank become "2019", "2021":
    // blanks are dropped, duplicates removed, then the rest sorted as text.
    val catalog = app.catalog.value
    // Without the server's taxonomy the filters offer the values found in the catalogue.
    val values = taxonomy.value ?: ApiTaxonomy(
        catalog.map { it.year }.filter { it.isNotBlank() }.distinct().sorted(),
        catalog.map { it.country }.filter { it.isNotBlank() }.distinct().sorted(),
        catalog.map { it.genre }.filter { it.isNotBlank() }.distinct().sorted(),
    )
    // A title shows when it matches every filter that is not "all".
    val matching = catalog.filter { m ->
        (filters.mainType == ALL || (m.kind == "series") == (filters.mainType == "تىياتىر")) &&
            (filters.year == ALL || m.year == filters.year) &&
            (filters.country == ALL || m.country == filters.country) &&
            (filters.genre == ALL || m.genre == filters.genre) &&
            (filters.access == ALL || m.isVip == (filters.access == "VIP"))
    }
    // The matches go to the shared grid, with the title bar and the filter rows as header items
    // above them.
    MovieGrid(app, matching) {
        // maxLineSpan makes this header item as wide as all three columns.
        item(span = { GridItemSpan(maxLineSpan) }) { SimpleTitleBar(MainTab.CATEGORIES.title, MainTab.CATEGORIES.icon) }
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                // The type and access rows have fixed options. The matching above treats the
                // second type option as series, so picking the first keeps every non-series title;
                // access compares with "VIP" in the same way.
                FilterRow("تىپى", listOf("كىنو", "تىياتىر"), filters.mainType) { filters.mainType = it }
                FilterRow("يىلى", values.years, filters.year) { filters.year = it }
                FilterRow("دۆلەت", values.countries, filters.country) { filters.country = it }
                FilterRow("ژانىر", values.genres, filters.genre) { filters.genre = it }
                FilterRow("ھوقۇق", listOf("VIP", "ھەقسىز"), filters.access) { filters.access = it }
            }
        }
    }
}

// One filter: its label and a row of chips, "all" first.
@Composable
private fun FilterRow(label: String, values: List<String>, selected: String, onSelect: (String) -> Unit) {
    // ALL is put first, so even an empty value list leaves one chip, and that chip clears the
    // filter.
    val options = listOf(ALL) + values
    SectionLabel(label)
    LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(
            options.size,
            key = FilterOptionKey({ it }, options),
            contentType = FilterOptionContentType(FilterOptionNoContentType, options),
        ) { i -> FilterOptionItem(options, selected, onSelect)(this, i) }
    }
}

@Composable
internal fun SearchScreen(app: AppState) {
    val query = remember { mutableStateOf("") }
    // null means no search has finished yet and shows the spinner; an empty list means the search
    // found nothing.
    val results = remember { mutableStateOf<List<Movie>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Each change waits a moment for more typing; a newer query cancels the older one.
    LaunchedEffect(query.value) {
        // The effect is keyed on the query, so typing again within 300 ms cancels this wait and
        // the older search never starts. It also runs on the first composition, so the empty query
        // is searched as soon as the screen opens.
        delay(300)
        // The request runs on the IO dispatcher inside runCatching, so a network error becomes a
        // message instead of a crash; a success clears any earlier error, while a failure leaves
        // the previous results in place.
        withContext(Dispatchers.IO) { runCatching { ApiClient.searchMovies(query.value).map { it.toUiMovie() } } }
            .onSuccess { results.value = it; error.value = null }
            .onFailure { error.value = it.message ?: "ئىزدىگىلى بولمىدى" }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { app.route.value = Route.MAIN }, content = backIcon)
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.weight(1f),
                placeholder = { placeholderText() },
                leadingIcon = { searchIcon() },
                trailingIcon = {
                    if (query.value.isNotEmpty()) IconButton(onClick = { query.value = "" }) { closeIcon() }
                },
                singleLine = true,
                shape = RoundedCornerShape(14.dp),
            )
        }
        // Copied into locals so the when below can smart-cast them from their nullable types.
        val found = results.value
        val failure = error.value
        when {
            // An error takes precedence over any results, so the old grid stays hidden until a
            // later search succeeds.
            failure != null -> Text(failure, Modifier.fillMaxWidth().padding(24.dp), color = UyghurMuted, textAlign = TextAlign.Center)
            // Null only until the first search finishes; later searches keep showing the previous
            // grid while they wait.
            found == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = UyghurGold) }
            found.isEmpty() -> Text("ھېچقانداق مەزمۇن تېپىلمىدى", Modifier.fillMaxWidth().padding(24.dp), color = UyghurMuted, textAlign = TextAlign.Center)
            else -> MovieGrid(app, found)
        }
    }
}

@Composable
internal fun SectionScreen(app: AppState) {
    val movies = app.sectionMovies.value
    // A section not opened by the ranking action shows its list as a titled grid, with a back
    // button to the main route.
    if (!app.sectionRanked.value) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { app.route.value = Route.MAIN }, content = backIcon)
                Text(app.sectionTitle.value, fontSize = 20.sp, fontWeight = FontWeight.Black)
            }
            MovieGrid(app, movies)
        }
        return
    }
    // The ranking: highest rating first.
    val ranked = remember(movies) { movies.sortedByDescending { it.rating.toDoubleOrNull() ?: 0.0 } }
    // The ranking shows as one list under its own title bar. remember(movies) sorts again only
    // when the list changes; a rating of "8.5" sorts as 8.5, while a blank or non-numeric rating
    // counts as 0.0 and falls to the end.
    LazyColumn(Modifier.fillMaxSize()) {
        item(content = rankingTitleBar)
        items(
            ranked.size,
            key = RankingItemKey({ (it as Movie).uid }, ranked),
            contentType = RankingItemContentType(RankingDefaultKey, ranked),
        ) { i -> RankingItemContent(ranked, { RankingMovieClick(app::open, it)() }, ranked, i) }
    }
}
