/*
 * Fetches episode playback when an episode is given, otherwise movie playback; any exception
 * thrown by the call becomes a failed Result.
 */
package com.mellano.app

import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiEpisode
import com.mellano.app.network.ApiPlayback

internal fun playbackResult(episode: ApiEpisode?, token: String, movie: com.mellano.app.Movie): Result<ApiPlayback> = runCatching {
        if (episode != null) {
            ApiClient.episodePlayback(token, episode.id)
        } else {
            ApiClient.playback(token, movie.id)
        }
    }
