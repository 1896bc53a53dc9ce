/*
 * Builds the single-movies row from page 1 of getMovies. Every filtered anchor becomes a Movie,
 * with its id taken from the href's last segment and its poster prefixed with XProvider.URL.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Movie

suspend fun fetchMoviesCategory(): Category? {
	try {
		val moviesDocument = XProvider.service.getMovies(1)
		val movies = XProvider.filterAppropriate(moviesDocument.select("div.grid a")).map {
			Movie(
				id = it.attr("href").substringAfterLast("/"),
				title = it.attr("title") ?: "",
				quality = it.selectFirst("div.text-xs")?.text()?.trim()?.toString() ?: "",
				poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src }
			)
		}
		// An empty result and a caught exception both end in null.
		return if (movies.isNotEmpty()) {
			Category("Phim Lẻ", movies)
		} else {
			null
		}
	} catch (exception: Exception) {
		Log.e("XProvider", "Error getting movies: ", exception)
	}
	return null
}
