/*
 * Owns the app's media3 offline machinery as lazily created singletons: one database provider, a
 * download cache that never evicts under filesDir, a capped streaming cache under cacheDir, one
 * shared HTTP factory and one DownloadManager. Playback gets its DataSource.Factory from
 * playbackDataSourceFactory. That factory reads from the download cache when a completed download
 * has the same URL, and otherwise streams through the streaming cache, where IndexOnlyDataSink
 * keeps only the start and end of a file. Start, pause, resume and remove go through
 * UyghurDownloadService intents, while queries read the manager's download index directly. Each
 * request carries a UTF-8 JSON blob written by buildData and parsed by readData.
 */
package com.mellano.app.download

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.StatFs
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import com.mellano.app.network.ApiClient
import java.io.File
import java.util.concurrent.Executors
import org.json.JSONObject

private const val NET_TAG = "MellaNoNet"

/**
 * Bytes at the start of a stream that IndexOnlyDataSink may store: 1 MiB.
 */
private const val INDEX_HEAD_BYTES = 1L * 1024L * 1024L

/**
 * Bytes before the known content length that IndexOnlyDataSink may store: 12 MiB.
 */
private const val INDEX_TAIL_BYTES = 12L * 1024L * 1024L

private const val STREAM_CACHE_BYTES = 64L * 1024L * 1024L

@UnstableApi
object UyghurDownloads {
    /**
     * A nonzero stop reason that pauses a download, whereas Download.STOP_REASON_NONE lets it run.
     */
    const val PAUSE_REASON = 1

    /**
     * Each of these is created on first use and then reused for the life of the process.
     */
    private var database: StandaloneDatabaseProvider? = null
    private var cacheInstance: SimpleCache? = null
    private var streamCacheInstance: SimpleCache? = null
    private var managerInstance: DownloadManager? = null
    private var sharedHttpFactory: DefaultHttpDataSource.Factory? = null

    private fun downloadDir(context: Context): File =
        File(context.filesDir, "mellano_offline").apply { if (!exists()) mkdirs() }

    /**
     * The factory is built once, but every call reads ApiClient.cookieHeader() again and replaces
     * the default headers. A blank cookie therefore removes any earlier Cookie header, and data
     * sources created afterwards send the current cookie.
     */
    private fun httpFactory(): DefaultHttpDataSource.Factory =
        (sharedHttpFactory ?: DefaultHttpDataSource.Factory()
            .setUserAgent("MellaNo-Android/2.1")
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(30_000)
            .setReadTimeoutMs(60_000)
            .also { sharedHttpFactory = it })
            .apply {
                val cookie = ApiClient.cookieHeader()
                setDefaultRequestProperties(if (cookie.isBlank()) emptyMap() else mapOf("Cookie" to cookie))
            }

    /**
     * Call this after the login cookie changes so that the shared factory, also used by the
     * DownloadManager and playback, sends the new cookie.
     */
    fun refreshAuth() { httpFactory() }

    @Synchronized
    private fun database(context: Context): StandaloneDatabaseProvider {
        // Holds the application context, and both caches and the manager share this one provider.
        return database ?: StandaloneDatabaseProvider(context.applicationContext).also {
            database = it
        }
    }

    @Synchronized
    fun cache(context: Context): SimpleCache {
        cacheInstance?.let { return it }
        // NoOpCacheEvictor means downloaded media stays on disk until its download is removed.
        return SimpleCache(downloadDir(context.applicationContext), NoOpCacheEvictor(), database(context)).also {
            cacheInstance = it
        }
    }

    @Synchronized
    private fun streamCache(context: Context): SimpleCache {
        streamCacheInstance?.let { return it }
        val dir = File(context.applicationContext.cacheDir, "mellano_stream").apply { if (!exists()) mkdirs() }
        // The streaming cache is capped at STREAM_CACHE_BYTES (64 MiB) with least-recently-used eviction.
        // It uses its own directory because the download cache owns the other one.
        return SimpleCache(dir, LeastRecentlyUsedCacheEvictor(STREAM_CACHE_BYTES), database(context)).also {
            streamCacheInstance = it
        }
    }

    @Synchronized
    fun manager(context: Context): DownloadManager {
        managerInstance?.let { return it }
        val app = context.applicationContext
        // The manager uses the shared database, the download cache and the HTTP factory. Its
        // executor has two threads, matching the limit of two parallel downloads set below.
        val manager = DownloadManager(
            app,
            database(app),
            cache(app),
            httpFactory(),
            Executors.newFixedThreadPool(2)
        )
        manager.maxParallelDownloads = 2
        // Posts the completion notification on every change that lands in the completed state.
        manager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                if (download.state == Download.STATE_COMPLETED) notifyCompleted(app, download)
            }
        })
        managerInstance = manager
        return manager
    }

    fun playbackDataSourceFactory(context: Context, url: String = ""): DataSource.Factory {
        // Offline playback needs a nonblank URL that exactly matches the URI string of a completed
        // download. Any failure while reading the index counts as not offline.
        val offline = url.isNotBlank() && runCatching {
            all(context).any { it.state == Download.STATE_COMPLETED && it.request.uri.toString() == url }
        }.getOrDefault(false)
        val source = if (offline) {
            // A null write sink makes this a read-only view of the download cache, and ranges
            // missing from the cache are fetched over HTTP. FLAG_IGNORE_CACHE_ON_ERROR makes a
            // request fall back to the network after a cache read error.
            CacheDataSource.Factory()
                .setCache(cache(context))
                .setUpstreamDataSourceFactory(httpFactory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        } else {
            val stream = streamCache(context)
            CacheDataSource.Factory()
                .setCache(stream)
                .setUpstreamDataSourceFactory(httpFactory())
                .setCacheWriteDataSinkFactory {
                    // Cached data is split into files of at most 5 MiB. The wrapper decides which
                    // spans reach this sink at all.
                    IndexOnlyDataSink(CacheDataSink(stream, 5L * 1024 * 1024), stream)
                }
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        Log.d(NET_TAG, "player source = ${if (offline) "offline-download" else "network+cache"}")
        return LoggingDataSourceFactory(source)
    }

    /**
     * Guarded by the synchronized watchNetwork, so the callback is registered at most once per
     * process.
     */
    private var networkWatchRegistered = false

    @Synchronized
    fun watchNetwork(context: Context) {
        if (networkWatchRegistered) return
        val app = context.applicationContext
        val cm = runCatching { app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }.getOrNull() ?: return
        // If registration throws, the flag stays false and a later call tries again.
        val registered = runCatching {
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Retry failed downloads once a network is back
                    runCatching {
                        val manager = manager(app)
                        // Re-adding the request of each failed download puts it back in the
                        // manager's queue when a default network becomes available. Errors are
                        // swallowed so the connectivity callback never throws.
                        all(app).filter { it.state == Download.STATE_FAILED }.forEach {
                            manager.addDownload(it.request)
                        }
                    }
                }
            })
        }
        if (registered.isSuccess) networkWatchRegistered = true
    }

    private class LoggingDataSourceFactory(private val delegate: DataSource.Factory) : DataSource.Factory {
        override fun createDataSource(): DataSource = LoggingDataSource(delegate.createDataSource())
    }

    /**
     * Logs timings per open: HEAD is the time spent inside open, BYTE1 is the time until the first
     * positive read, and CLOSE gives the total bytes read. For example, an open that returns after
     * 120 ms logs "HEAD +120ms".
     */
    private class LoggingDataSource(private val inner: DataSource) : DataSource {
        private var openedAt = 0L
        private var firstBytes = false
        private var total = 0L

        override fun addTransferListener(transferListener: TransferListener) = inner.addTransferListener(transferListener)

        /**
         * The counters reset here because a DataSource may be opened again after close.
         */
        override fun open(dataSpec: DataSpec): Long {
            openedAt = SystemClock.elapsedRealtime()
            firstBytes = false
            total = 0L
            Log.d(NET_TAG, "OPEN pos=${dataSpec.position} len=${dataSpec.length} ${dataSpec.uri}")
            val opened = inner.open(dataSpec)
            Log.d(NET_TAG, "HEAD +${SystemClock.elapsedRealtime() - openedAt}ms declared=$opened")
            return opened
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            val read = inner.read(buffer, offset, length)
            // End of input and zero-length reads are not counted as bytes.
            if (read > 0) {
                total += read
                if (!firstBytes) {
                    firstBytes = true
                    Log.d(NET_TAG, "BYTE1 +${SystemClock.elapsedRealtime() - openedAt}ms")
                }
            }
            return read
        }

        override fun getUri() = inner.uri

        override fun getResponseHeaders() = inner.responseHeaders

        override fun close() {
            Log.d(NET_TAG, "CLOSE +${SystemClock.elapsedRealtime() - openedAt}ms got=${total}B")
            inner.close()
        }
    }

    fun setWifiOnly(context: Context, wifiOnly: Boolean) {
        // The requirement applies to the whole manager. NETWORK_UNMETERED holds back every
        // download while only a metered network is available.
        manager(context).requirements = Requirements(if (wifiOnly) Requirements.NETWORK_UNMETERED else Requirements.NETWORK)
    }

    internal fun notifyCompleted(context: Context, download: Download) {
        // Any failure, such as a missing notification permission, is swallowed so the manager
        // listener keeps working.
        runCatching {
            val nm = NotificationManagerCompat.from(context)
            // The channel is created here too, since this can run without the service having
            // created it. Creating an existing channel does not duplicate it.
            nm.createNotificationChannel(
                NotificationChannelCompat.Builder(UyghurDownloadService.CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName("\u0686\u06c8\u0634\u06c8\u0631\u06c8\u0634")
                    .build()
            )
            val open = PendingIntent.getActivity(
                context,
                0,
                Intent(context, Class.forName("com.mellano.app.MainActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val title = readData(download.request.data).optString("title").ifBlank { "MellaNo" }
            // Fixed id 4802 differs from the foreground id 4801, so each new completion replaces
            // the previous completion notice and not the progress one.
            nm.notify(
                4802,
                NotificationCompat.Builder(context, UyghurDownloadService.CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle("\u0686\u06c8\u0634\u06c8\u0631\u06c8\u0634 \u062a\u0627\u0645\u0627\u0645\u0644\u0627\u0646\u062f\u0649")
                    .setContentText(title)
                    .setAutoCancel(true)
                    .setContentIntent(open)
                    .build()
            )
        }
    }

    /**
     * The keys written here are title, poster, uid, episode and vip, and readData callers look up
     * "title" among them.
     */
    fun buildData(
        title: String,
        posterUrl: String,
        uid: String,
        episodeNumber: Int,
        isVip: Boolean
    ): ByteArray = JSONObject()
        .put("title", title)
        .put("poster", posterUrl)
        .put("uid", uid)
        .put("episode", episodeNumber)
        .put("vip", isVip)
        .toString()
        .toByteArray(Charsets.UTF_8)

    /**
     * Null, empty or malformed bytes give an empty JSONObject, so optString returns "" and callers
     * fall back to "MellaNo".
     */
    fun readData(raw: ByteArray?): JSONObject =
        runCatching { JSONObject(String(raw ?: ByteArray(0), Charsets.UTF_8)) }
            .getOrDefault(JSONObject())

    // ---------- control API ----------

    fun start(context: Context, id: String, url: String, title: String, posterUrl: String,
              uid: String, episodeNumber: Int, isVip: Boolean) {
        // The id keys the download. Adding a request with an id that already exists updates that
        // download and does not create a second one.
        val request = DownloadRequest.Builder(id, Uri.parse(url))
            .setMimeType(MimeTypes.VIDEO_MP4)
            .setData(buildData(title, posterUrl, uid, episodeNumber, isVip))
            .build()
        // The final true starts the service in the foreground. The same applies to pause, resume
        // and remove below.
        DownloadService.sendAddDownload(context, UyghurDownloadService::class.java, request, true)
    }

    fun pause(context: Context, id: String) =
        DownloadService.sendSetStopReason(context, UyghurDownloadService::class.java, id, PAUSE_REASON, true)

    fun resume(context: Context, id: String) =
        DownloadService.sendSetStopReason(context, UyghurDownloadService::class.java, id, Download.STOP_REASON_NONE, true)

    fun remove(context: Context, id: String) =
        DownloadService.sendRemoveDownload(context, UyghurDownloadService::class.java, id, true)

    /**
     * Returns a snapshot of the index at call time. If the manager or the cursor fails, the rows
     * read so far are returned, which may be none.
     */
    fun all(context: Context): List<Download> {
        val list = ArrayList<Download>()
        runCatching {
            manager(context).downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) list.add(cursor.download)
            }
        }
        return list
    }

    /**
     * Returns null both for an unknown id and for an index error.
     */
    fun find(context: Context, id: String): Download? =
        runCatching { manager(context).downloadIndex.getDownload(id) }.getOrNull()

    /**
     * Counts bytes for every download in the index, including unfinished ones, with negative
     * values counted as 0.
     */
    fun usedBytes(context: Context): Long = all(context).sumOf { maxOf(0L, it.bytesDownloaded) }

    fun freeBytes(context: Context): Long = runCatching {
        // Free space on the volume that holds filesDir, where the download cache lives, or 0 on
        // error.
        StatFs(context.filesDir.path).availableBytes
    }.getOrDefault(0L)

    /**
     * Binary units are used. For example, 1_610_612_736 gives "1.5 GB" and 524_288_000 gives "500
     * MB", while anything under 1 GiB stays in MB, so 1_073_741_823 gives "1024 MB".
     */
    fun formatSize(bytes: Long): String = when {
        bytes <= 0 -> "0 MB"
        bytes >= 1_073_741_824L -> String.format(java.util.Locale.US, "%.1f GB", bytes / 1024.0 / 1024.0 / 1024.0)
        else -> String.format(java.util.Locale.US, "%.0f MB", bytes / 1024.0 / 1024.0)
    }

    // Writes only the head and tail of a stream into the cache, the rest passes through
    private class IndexOnlyDataSink(private val delegate: DataSink, private val cache: Cache) : DataSink {
        /**
         * writing records whether the delegate was opened for the current span. allowance counts
         * the bytes still allowed into it.
         */
        private var writing = false
        private var allowance = 0L

        override fun open(dataSpec: DataSpec) {
            val key = dataSpec.key ?: dataSpec.uri.toString()
            // The length comes from metadata already stored in the cache. When it is unknown, only
            // the head rule can apply.
            val contentLength = runCatching {
                ContentMetadata.getContentLength(cache.getContentMetadata(key))
            }.getOrDefault(androidx.media3.common.C.LENGTH_UNSET.toLong())
            // Head example: position 200_000 gives an allowance of 1_048_576 − 200_000 = 848_576.
            // Tail example: a 100 MiB file opened at 90 MiB is within 12 MiB of the end, so 12 MiB
            // may be written. At 50 MiB the span is in neither window, and nothing is opened or
            // written.
            val nearHead = dataSpec.position < INDEX_HEAD_BYTES
            val nearTail = contentLength != androidx.media3.common.C.LENGTH_UNSET.toLong() &&
                dataSpec.position >= contentLength - INDEX_TAIL_BYTES
            writing = nearHead || nearTail
            allowance = when {
                // When a span is in both windows, as in a small file read from 0, the larger tail
                // allowance wins.
                nearTail -> INDEX_TAIL_BYTES
                nearHead -> INDEX_HEAD_BYTES - dataSpec.position
                else -> 0L
            }
            if (writing) delegate.open(dataSpec)
        }

        override fun write(buffer: ByteArray, offset: Int, length: Int) {
            // Bytes beyond the allowance are dropped and not cached. They still reach the player
            // through CacheDataSource.
            if (!writing || allowance <= 0) return
            val allowed = minOf(length.toLong(), allowance).toInt()
            if (allowed > 0) {
                delegate.write(buffer, offset, allowed)
                allowance -= allowed
            }
        }

        override fun close() {
            // Only a delegate opened in open is closed, and the reset keeps a later write from
            // reaching a closed sink.
            if (writing) delegate.close()
            writing = false
            allowance = 0
        }
    }
}
