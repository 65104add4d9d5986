/*
 * Orders downloads by the episode number stored in each request's data, so downloads go from lower
 * to higher episodes.
 */
package com.mellano.app

import androidx.media3.exoplayer.offline.Download

import com.mellano.app.download.UyghurDownloads

import kotlin.comparisons.compareValues

internal class DownloadEpisodeComparator : Comparator<Download> {
    /**
     * A missing episode counts as 0, so such downloads sort first.
     */
    override fun compare(left: Download, right: Download): Int = compareValues(
        UyghurDownloads.readData(left.request.data).optInt("episode", 0),
        UyghurDownloads.readData(right.request.data).optInt("episode", 0),
    )
}
