/*
 * Holds the playback details for a movie as immutable values: URL, source and MIME type, expiry,
 * resume position and warning; episodeId may be null.
 */
package com.mellano.app.network

data class ApiPlayback(
    val movieId: Int,
    val episodeId: Int?,
    val playbackUrl: String,
    val sourceType: String,
    val mimeType: String,
    val expiresIn: Int,
    val resumePosition: Int,
    val warning: String
)
