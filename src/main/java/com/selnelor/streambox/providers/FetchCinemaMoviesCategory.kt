/*
 * Builds the cinema row from page 1 of getCinemaMovies. Every anchor kept by
 * XProvider.filterAppropriate becomes a Movie, with no TV-show badge check.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Movie

suspend fun fetchCinemaMoviesCategory(): Category? {
	try {
		val cinemaDocument = XProvider.service.getCinemaMovies(1)
		val cinemaMovies = XProvider.filterAppropriate(cinemaDocument.select("div.grid a")).map {
			Movie(
				id = it.attr("href").substringAfterLast("/"),
				title = it.attr("title") ?: "",
				quality = it.selectFirst("div.text-xs")?.text()?.trim()?.toString() ?: "",
				poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src }
			)
		}
		// Callers get either a non-empty Category or null, both here and after a logged exception.
		return if (cinemaMovies.isNotEmpty()) {
			Category("Phim Chiếu Rạp", cinemaMovies)
		} else {
			null
		}
	} catch (exception: Exception) {
		Log.e("XProvider", "Error getting cinema movies: ", exception)
	}
	return null
}
