/*
 * Fetches a movie's seasons by its id, and any thrown error comes back as a failed Result.
 */
package com.mellano.app

import com.mellano.app.network.ApiClient
import com.mellano.app.network.ApiSeason

internal suspend fun loadSeasons(movie: Movie): Result<List<ApiSeason>> = runCatching {
    ApiClient.seasons(movie.id)
}
