package com.mellano.app

/**
 * Private at top level, so these routes are visible only within this file.
 */
private enum class Route {
    AUTH, MAIN, SEARCH, SECTION, DETAIL, EPISODES, MEMBERSHIP, PAYMENT, PAYMENT_STATUS, PLAYER, FAVORITES, HISTORY, DEVICES, NOTIFICATIONS, SUPPORT, SETTINGS, LEGAL, DOWNLOADS, OFFLINE_PLAYER
}
