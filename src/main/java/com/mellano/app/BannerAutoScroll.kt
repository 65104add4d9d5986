package com.mellano.app

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.delay

// Advances the banner carousel every 5 seconds unless the user is scrolling it.
internal suspend fun autoScrollBanners(banners: List<Movie>, bannerState: LazyListState) {
    // Fewer than two banners leaves nothing to rotate.
    if (banners.size < 2) return
    while (true) {
        delay(5000)
        if (!bannerState.isScrollInProgress) {
            // Wraps to the first banner, e.g. 3 banners at index 2 go to 0.
            val next = (bannerState.firstVisibleItemIndex + 1) % banners.size
            runCatching { bannerState.animateScrollToItem(next) }
        }
    }
}
