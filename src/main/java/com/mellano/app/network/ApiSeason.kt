/*
 * Groups a season's number, title and status under its movie with the season's ApiEpisode list.
 */
package com.mellano.app.network

data class ApiSeason(
    val id: Int,
    val movieId: Int,
    val number: Int,
    val title: String,
    val status: String,
    val episodes: List<ApiEpisode>
)
