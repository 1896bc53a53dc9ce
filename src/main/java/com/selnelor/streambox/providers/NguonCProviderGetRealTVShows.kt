/*
 * Loads one page of the "tv-shows" listing, drops items rejected by filterAppropriate, and keeps
 * only those converting to TvShow; errors give an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.TvShow

suspend fun NguonCProvider.getRealTVShows(page: Int): List<TvShow> {
    return try {
        val resp = service.listBySlug("tv-shows", page)
        val items = resp.items.orEmpty().filterAppropriate()
        items.mapNotNull { it.toShow() as? TvShow }
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getRealTvShows error", e)
        emptyList()
    }
}
