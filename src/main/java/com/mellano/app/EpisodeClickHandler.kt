/*
 * Binds one episode to the onEpisode callback, so the click handler itself needs no arguments.
 */
package com.mellano.app

import com.mellano.app.network.ApiEpisode

internal class EpisodeClickHandler(
    private val onEpisode: (ApiEpisode) -> Unit,
    private val episode: ApiEpisode,
) : () -> Unit {
    override fun invoke() {
        onEpisode(episode)
    }
}
