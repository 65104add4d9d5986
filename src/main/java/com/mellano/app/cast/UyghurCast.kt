package com.mellano.app.cast

import android.content.Context
import android.net.Uri

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage

/**
 * Thin, crash-proof facade over Google Cast for the app. Owns the
 * media-route selector used by the picker and the guarded
 * "load the current stream onto the selected cast receiver" action.
 */
object UyghurCast {

    /** Media-route selector scoped to the default Cast receiver. */
    val selector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(
            CastMediaControlIntent.categoryForCast(
                CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
            )
        )
        .build()

    /** null when the Cast context can't be obtained. */
    fun castContext(context: Context): CastContext? = runCatching {
        // The application context keeps the shared instance from holding an activity. Any
        // exception here yields null.
        CastContext.getSharedInstance(context.applicationContext)
    }.getOrNull()

    fun router(context: Context): MediaRouter? = runCatching {
        MediaRouter.getInstance(context.applicationContext)
    }.getOrNull()

    /**
     * True means only that Cast can be set up, not that a receiver is connected.
     */
    fun isAvailable(context: Context): Boolean = castContext(context) != null

    /**
     * False if any link from context to session is null.
     */
    fun isConnected(context: Context): Boolean =
        castContext(context)?.sessionManager
            ?.currentCastSession?.isConnected == true

    /** Friendly name of the connected receiver, or "" when none. */
    fun connectedDeviceName(context: Context): String =
        castContext(context)
            ?.sessionManager?.currentCastSession?.castDevice?.friendlyName
            ?: ""

    /** Selects the given media route, if a router is available. */
    fun selectRoute(context: Context, route: MediaRouter.RouteInfo) {
        router(context)?.selectRoute(route)
    }

    fun disconnect(context: Context) {
        // Exceptions are swallowed, and a failure while ending the session skips the route
        // unselect.
        runCatching {
            castContext(context)?.sessionManager?.endCurrentSession(true)
            router(context)?.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED)
        }
    }

    /**
     * Load [streamUrl] at the [positionMs] position onto the
     * currently-connected cast receiver. Returns false if there's no
     * remote-media session or the load call fails.
     */
    fun load(
        context: Context,
        streamUrl: String,
        title: String,
        subtitle: String,
        posterUrl: String,
        positionMs: Long,
        mimeType: String = "video/mp4"
    ): Boolean {
        // With no connected session or media client, there is nothing to load into.
        val session = castContext(context)?.sessionManager?.currentCastSession ?: return false
        val remote = session.remoteMediaClient ?: return false

        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, title)
            // A blank subtitle or poster is left out rather than sent empty.
            if (subtitle.isNotBlank()) putString(MediaMetadata.KEY_SUBTITLE, subtitle)
            if (posterUrl.isNotBlank()) {
                // A poster URL that fails to parse only drops the image. The stream still loads.
                runCatching { addImage(WebImage(Uri.parse(posterUrl))) }
            }
        }
        val mediaInfo = MediaInfo.Builder(streamUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mimeType)
            .setMetadata(metadata)
            .build()

        // Negative positions clamp to zero, so -500 starts at the beginning.
        val request = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(positionMs.coerceAtLeast(0L))
            .build()

        // True only means the request was issued. Playback success is not awaited.
        return runCatching {
            remote.load(request)
            true
        }.getOrDefault(false)
    }
}
