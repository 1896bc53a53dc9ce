package com.selnelor.streambox.models

import java.util.Calendar

/**
 * What can be watched and remembered: a [Movie] or an [Episode].
 */
interface WatchItem {
    var isWatched: Boolean
    var watchedDate: Calendar?
    var watchHistory: WatchHistory?

    data class WatchHistory(
        val lastEngagementTimeUtcMillis: Long,
        val lastPlaybackPositionMillis: Long,
        val durationMillis: Long,
    )
}
