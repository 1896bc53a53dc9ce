/*
 * Fetches one page of listings filtered by type "phim-bo" and keeps only TvShow results; any
 * exception yields an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.TvShow

internal suspend fun OnflixProvider.loadTvShows(page: Int): List<TvShow> {
    return try {
        service.filter(slugLoaiPhim = "phim-bo", page = page).data.mapNotNull { item -> item.toShow() as? TvShow }
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting TV shows: ", e)
        emptyList()
    }
}
