/*
 * Draws one row of a lazy episode list as a rounded card. The row index picks the episode, and an
 * episode without its own VIP flag takes the movie's. The card can be tapped only while the
 * episode's mediaReady is true, and a tap hands that episode to onEpisode.
 */
package com.mellano.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mellano.app.network.ApiEpisode
import com.mellano.app.ui.theme.UyghurSurface2

/**
 * Holds the list, movie and callback so each row needs only its scope and index; items must cover
 * every index the list asks for.
 */
internal class EpisodeListItem(
    private val items: List<ApiEpisode>,
    private val movie: Movie,
    private val onEpisode: (ApiEpisode) -> Unit,
    private val isVipUser: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val episode = items[index]
        // An episode without its own VIP flag inherits the movie's.
        val episodeVip = episode.isVip ?: movie.isVip
        // Remembering the handler keyed on callback and episode keeps the same click object across
        // recompositions until either one changes.
        val onEpisodeClick = remember(onEpisode, episode) { EpisodeClickHandler(onEpisode, episode) }
        // When mediaReady is false the card is still drawn but ignores taps.
        val episodeCardModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clickable(enabled = episode.mediaReady, onClick = onEpisodeClick)
        Card(
            modifier = episodeCardModifier,
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = UyghurSurface2)
        ) {
            EpisodeCardContent(episodeVip, isVipUser, movie, episode)
        }
    }
}
