/*
 * Loads one page of the "phim-le" listing, drops items rejected by filterAppropriate, and keeps
 * only those converting to Movie; errors give an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Movie

suspend fun NguonCProvider.getMovies(page: Int): List<Movie> {
    return try {
        val resp = service.listBySlug("phim-le", page)
        val items = resp.items.orEmpty().filterAppropriate()
        items.mapNotNull { it.toShow() as? Movie }
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getMovies error", e)
        emptyList()
    }
}
