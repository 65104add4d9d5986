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
    fun startPosition(url: String): Long =
        if (url == this.url) positionMs else 0L

    fun startPlaying(url: String): Boolean =
        if (url == this.url) playing else true

    fun startSpeed(url: String): Float =
        if (url == this.url) speed else 1f

    fun startResize(url: String): Int =
        if (url == this.url) resize else 0

    /**
     * Only the last url is kept, so recording another url replaces all saved state and earlier
     * urls fall back to defaults.
     */
    fun record(url: String, positionMs: Long, playing: Boolean, speed: Float, resize: Int) {
        this.url = url
        this.positionMs = positionMs
        this.playing = playing
        this.speed = speed
        this.resize = resize
    }
}
