/*
 * Scrapes the first page of the real TV shows listing into a category of TvShow items that have no
 * seasons.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.TvShow

/**
 * Fetches the Real TV Shows category page and maps it to a [Category].
 * Returns null on failure or if no items found.
 */
suspend fun realTvShowsCategory(): Category? {
    // A failed request is logged and gives null, so the home screen just omits this category.
    val doc = try {
        XProvider.service.getRealTVShows(1)
    } catch (e: Exception) {
        Log.e("XProvider", "Error getting TV shows: ", e)
        return null
    }

    return try {
        val items = XProvider.filterAppropriate(doc.select("div.grid a")).map {
            val href = it.attr("href")
            val id = href.substringAfterLast("/")
            val title = it.attr("title") ?: ""
            val remainTime = it.selectFirst("div.text-xs")?.text()?.trim() ?: ""
            // An item without an image gets an empty poster rather than null.
            val poster = it.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src } ?: ""

            TvShow(
                id = id,
                title = title,
                subtitle = remainTime,
                poster = poster,
                seasons = emptyList()
            )
        }
        // An empty grid, for example after filtering, gives null instead of an empty category.
        if (items.isNotEmpty()) Category("TV Shows", items) else null
    } catch (e: Exception) {
        Log.e("XProvider", "Error getting TV shows: ", e)
        null
    }
}
