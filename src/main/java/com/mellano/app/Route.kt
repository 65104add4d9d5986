package com.mellano.app

/**
 * Internal at top level, so these routes are visible throughout the app module.
 */
internal enum class Route {
    AUTH, MAIN, SEARCH, SECTION, DETAIL, EPISODES, MEMBERSHIP, PAYMENT, PAYMENT_STATUS, PLAYER, FAVORITES, HISTORY, DEVICES, NOTIFICATIONS, SUPPORT, SETTINGS, LEGAL, DOWNLOADS, OFFLINE_PLAYER
}
