package com.mellano.app

import com.mellano.app.network.ApiUser

/** Server state: user, catalogue, favorites, history, devices and config. */
private data class ServerSnapshot(
    val user: ApiUser,
    val movies: List<Movie>,
    val favoriteIds: Set<Int>,
    val historyIds: List<Int>,
    val devices: List<DemoDevice>,
    val config: Map<String, String>
)
