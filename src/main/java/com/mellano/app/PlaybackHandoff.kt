package com.mellano.app

// Keeps the playback state last recorded for a url, so a new player for the
// same url can resume it; any other url starts from the defaults.
class PlaybackHandoff {
    private var url: String = ""
    private var positionMs: Long = 0
    private var playing: Boolean = true
    private var speed: Float = 1f
    private var resize: Int = 0

    /**
     * Fallbacks equal the fields' initial values; change both together.
     */
    fun startPosition(u: String): Long =
        if (u == url) positionMs else 0L

    fun startPlaying(u: String): Boolean =
        if (u == url) playing else true

    fun startSpeed(u: String): Float =
        if (u == url) speed else 1f

    fun startResize(u: String): Int =
        if (u == url) resize else 0

    /**
     * Only the last url is kept, so recording another url replaces all saved state and earlier
     * urls fall back to defaults.
     */
    fun record(u: String, p: Long, pl: Boolean, s: Float, r: Int) {
        url = u
        positionMs = p
        playing = pl
        speed = s
        resize = r
    }
}
