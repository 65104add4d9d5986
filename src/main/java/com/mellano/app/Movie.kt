package com.mellano.app

// ---------------------------------------------------------------------------
// Data models
// ---------------------------------------------------------------------------
data class Movie(
    val id: Int,
    val title: String,
    val meta: String,
    val rating: String,
    val poster: Int,             // local drawable resource
    val banner: Int,
    val description: String,
    val year: String,
    val country: String,
    val genre: String,
    val quality: String = "1080P",
    val isVip: Boolean = true,

    val videoUrl: String = "",
    val remotePosterUrl: String = "",
    val remoteBannerUrl: String = "",
    val videoReady: Boolean = false,

    val contentType: String = "movie",
    val contentFormat: String = "single",
    val subtype: String = "standard",
    val language: String = "ئۇيغۇرچە",
    val author: String = "",
    val narrator: String = "",
    val seasonCount: Int = 0,
    val episodeCount: Int = 0,
    val kind: String = "movie",
    val uid: String = "",
    val createdAt: String = "",
    // The server's featured titles fill the home banner carousel.
    val isFeatured: Boolean = false,
)
