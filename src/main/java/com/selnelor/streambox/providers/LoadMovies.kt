/*
 * Loads one page of titles filtered by the "phim-le" type slug, converts each one, and keeps only
 * results that became a Movie; any failure returns an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Movie

suspend fun loadMovies(page: Int): List<Movie> {
    return try {
        val data = OnflixProvider.service.filter(slugLoaiPhim = "phim-le", page = page).data
        with(OnflixProvider) { data.map { it.toShow() } }.filterIsInstance<Movie>()
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting movies: ", e)
        emptyList()
    }
}
