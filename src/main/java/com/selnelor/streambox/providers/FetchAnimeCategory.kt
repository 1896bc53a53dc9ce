/*
 * Builds the anime row from page 1 of genre category "3". The grid anchors pass through
 * XProvider.filterAppropriate, and each one becomes a TvShow or a Movie depending on its badges.
 * Any exception is logged and yields null.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow

suspend fun fetchAnimeCategory(): Category? {
	try {
		val animeDocument = XProvider.service.getGenreByCategory("3", 1)
		val anime = XProvider.filterAppropriate(animeDocument.select("div.grid a")).mapNotNull {
			// Entries carrying either of these badges are treated as TV shows
			if (it.selectFirst("div.from-pink-500") != null || it.selectFirst("span.bg-green-600") != null) {
				// The id is the href's last path segment, so "/phim/abc-12" gives "abc-12". The
				// poster is XProvider.URL joined to the img's data-src, or null when there is no
				// img.
				TvShow(
					id = it.attr("href").substringAfterLast("/"),
					title = it.attr("title") ?: "",
					quality = it.selectFirst("div.text-xs")?.text()?.trim()?.toString() ?: "",
					poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src },
					cast = emptyList()
				)
			} else {
				Movie(
					id = it.attr("href").substringAfterLast("/"),
					title = it.attr("title") ?: "",
					quality = it.selectFirst("div.text-xs")?.text()?.trim()?.toString() ?: "",
					poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src }
				)
			}
		}
		// An empty list yields null rather than an empty Category.
		return if (anime.isNotEmpty()) {
			Category("Hoạt Hình", anime)
		} else {
			null
		}
	} catch (exception: Exception) {
		Log.e("XProvider", "Error getting anime: ", exception)
	}
	return null
}
