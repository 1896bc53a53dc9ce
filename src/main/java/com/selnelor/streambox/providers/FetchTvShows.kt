/*
 * Loads one page of the "phim-bo" listing, filters it with filterAppropriate, and keeps only the
 * items whose toShow result is a TvShow.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.NguonCProvider.filterAppropriate
import com.selnelor.streambox.providers.NguonCProvider.toShow

internal suspend fun fetchTvShows(page: Int): List<TvShow> {
    return try {
        NguonCProvider.service.listBySlug("phim-bo", page)
            .items
            .orEmpty()
            .filterAppropriate()
            .mapNotNull { it.toShow() as? TvShow }
    } catch (e: Exception) {
        // Any failure in the request or mapping is logged and turned into an empty page, so
        // callers never see the exception.
        Log.e("NguonCProvider", "getTvShows error", e)
        emptyList()
    }
}
