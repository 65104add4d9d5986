/*
 * Renders one episode chip of a lazy list by index, marking it selected when its id matches the
 * shared current episode and sending clicks either to the VIP prompt or to that shared state.
 */
package com.mellano.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mellano.app.network.ApiEpisode

internal class EpisodeItem(
    private val items: List<ApiEpisode>,
    private val movie: Movie,
    private val isVipUser: Boolean,
    private val onNeedVip: () -> Unit,
    private val currentEpisode: MutableState<ApiEpisode?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        val episode = items[i]
        // The episode's own VIP flag wins, and the movie's flag is used only when the episode's is
        // null.
        val isVip = episode.isVip ?: movie.isVip
        val label = episode.number
        val selected = currentEpisode.value?.id == episode.id
        // The keys cover each captured value, so the lambda is rebuilt whenever any of them
        // changes.
        val onEpisodeClick = remember(isVip, isVipUser, onNeedVip, currentEpisode, episode) {
            {
                // VIP episodes need a VIP user; otherwise the episode becomes the current one
                if (isVip && !isVipUser) {
                    onNeedVip()
                } else {
                    currentEpisode.value = episode
                }
            }
        }
        EpisodeChip(
            label = label,
            isVip = isVip,
            isSelected = selected,
            onClick = onEpisodeClick,
        )
    }
}
