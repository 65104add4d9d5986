package com.mellano.app.cast

import android.content.Context

import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Google Cast options for MellaNo.
 *
 * Uses the Google Default Media Receiver and stops the receiver
 * application when the session ends. No additional session
 * providers are registered.
 */
class CastOptionsProvider : OptionsProvider {
    /**
     * Uses the same receiver ID as UyghurCast.selector, so sessions started here can join the
     * routes the picker lists.
     */
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    /**
     * Returning null means Cast is the only session type the framework offers.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
