/*
 * Holds an episode tied to a movie and season, with a duration in seconds, a nullable VIP flag, a
 * status, a poster and whether its media is ready.
 */
package com.mellano.app.network

data class ApiEpisode(
    val id: Int,
    val movieId: Int,
    val seasonId: Int,
    val number: Int,
    val title: String,
    val description: String,
    val durationSeconds: Int,
    val isVip: Boolean?,
    val status: String,
    val posterUrl: String,
    val mediaReady: Boolean,
    val mediaMime: String,
)
