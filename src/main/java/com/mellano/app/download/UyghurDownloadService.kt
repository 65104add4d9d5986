/*
 * Runs the foreground service for the app's media3 download manager, which it takes from
 * UyghurDownloads.manager. The base class rebuilds the ongoing notification every 1000 ms on
 * channel CHANNEL_ID. Each rebuild shows progress for the first download that is in the
 * downloading state, and tapping it opens MainActivity.
 */
package com.mellano.app.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.mellano.app.MainActivity
import com.mellano.app.R

class UyghurDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    1000L,
    CHANNEL_ID,
    R.string.download_channel_name,
    R.string.download_channel_description
) {

    override fun getDownloadManager(): DownloadManager = UyghurDownloads.manager(this)

    /**
     * No Scheduler is supplied, so no system job restarts the service when unmet download
     * requirements later become met.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        // Only the first download in the downloading state is shown. With none, the text changes
        // and the progress bar becomes indeterminate.
        val active = downloads.firstOrNull { it.state == Download.STATE_DOWNLOADING }
        // percentDownloaded is negative when the total length is unknown, and that case shows 0.
        // For example, 42.7 truncates to 42.
        val percent = active?.percentDownloaded?.takeIf { it >= 0 }?.toInt() ?: 0
        val data = UyghurDownloads.readData(active?.request?.data)
        val title = data.optString("title").ifBlank { "MellaNo" }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(if (active == null) "تەييارلىنىۋاتىدۇ..." else "چۈشىۋاتىدۇ %$percent")
            .setProgress(100, percent, active == null)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(openAppIntent())
            .build()
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. FLAG_IMMUTABLE is required
     * for PendingIntents on Android 12 and later.
     */
    private fun openAppIntent(): PendingIntent = PendingIntent.getActivity(
        this,
        0,
        Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        const val CHANNEL_ID = "mellano_downloads"
        private const val FOREGROUND_NOTIFICATION_ID = 4801
    }
}
