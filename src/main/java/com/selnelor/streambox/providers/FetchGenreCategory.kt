/*
 * Builds a row for one Genre by fetching page 1 of its id. Each grid anchor is classified as a
 * TvShow or a Movie by its badges. It returns a Category named after the genre, or null when the
 * list is empty or an exception is logged.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow

suspend fun fetchGenreCategory(genre: Genre): Category? {
	try {
		val document = XProvider.service.getGenreByCategory(genre.id, page = 1)
		// Unlike the fixed rows, these anchors skip XProvider.filterAppropriate, and their quality
		// text is not trimmed.
		val shows = document.select("div.grid a").mapNotNull {
			// Entries carrying either of these badges are treated as TV shows
			if (it.selectFirst("div.from-pink-500") != null || it.selectFirst("span.bg-green-600") != null) {
				TvShow(
					id = it.attr("href").substringAfterLast("/"),
					title = it.attr("title") ?: "",
					quality = it.selectFirst("div.text-xs")?.text() ?: "",
					poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src },
					cast = emptyList()
				)
			} else {
				Movie(
					id = it.attr("href").substringAfterLast("/"),
					title = it.attr("title") ?: "",
					quality = it.selectFirst("div.text-xs")?.text() ?: "",
					poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src }
				)
			}
		}
		return if (shows.isNotEmpty()) {
			// Items are shuffled, so their order can differ on each call.
			Category(genre.name, shows.shuffled())
		} else {
			null
		}
	} catch (exception: Exception) {
		Log.e("XProvider", "Error getting genre ${genre.name}: ", exception)
	}
	return null
}
