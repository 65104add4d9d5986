package com.mellano.app

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiEpisode

/**
 * What the screens share: the route and tab, the session token, the catalogue once loaded, the
 * title, episode, plan and payment method chosen on one screen for the next.
 */
internal class AppState(context: Context) {
    val route = mutableStateOf(if (ApiClient.hasSession()) Route.MAIN else Route.AUTH)
    val tab = mutableStateOf(MainTab.HOME)
    val token = mutableStateOf(ApiClient.loadToken(context))
    val syncError = mutableStateOf<String?>(null)
    val catalog = mutableStateOf<List<Movie>>(emptyList())
    val gate = mutableStateOf<ApiClient.AppGate?>(null)

    // SECTION: a titled list of titles; ranked shows them as the ranking list.
    val sectionTitle = mutableStateOf("")
    val sectionMovies = mutableStateOf<List<Movie>>(emptyList())
    val sectionRanked = mutableStateOf(false)

    val selectedMovie = mutableStateOf<Movie?>(null)
    val currentEpisode = mutableStateOf<ApiEpisode?>(null)
    val seasonIndex = mutableIntStateOf(0)
    val handoff = PlaybackHandoff()

    val selectedPlan = mutableStateOf<MembershipPlan?>(null)
    val selectedPayment = mutableStateOf<PaymentMethod?>(null)
    val sentTransaction = mutableStateOf("")

    val offlineDownloadId = mutableStateOf("")

    fun open(movie: Movie) {
        selectedMovie.value = movie
        currentEpisode.value = null
        seasonIndex.intValue = 0
        route.value = Route.DETAIL
    }
}
