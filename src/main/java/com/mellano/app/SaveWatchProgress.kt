package com.mellano.app

import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiEpisode

// Saving progress is best-effort: failures are captured in the result instead of being thrown.
internal suspend fun saveWatchProgress(
    episode: ApiEpisode?,
    token: String,
    position: Int,
    duration: Int,
    movie: Movie,
): Result<Unit> =
    runCatching {
        // With an episode, history is saved per episode and movie is ignored.
        if (episode != null) {
            ApiClient.saveEpisodeHistory(token, episode.id, position, duration)
        } else {
            ApiClient.saveHistory(token, movie.id, position, duration)
        }
    }
