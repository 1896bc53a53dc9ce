/*
 * Scrapes one listing page into lightweight Movie items, keeping only the grid anchors that
 * XProvider.filterAppropriate passes.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Movie

internal suspend fun XProvider.loadMovies(page: Int): List<Movie> {
    val response = XProvider.service.getMovies(page)

    return XProvider.filterAppropriate(response.select("div.grid a")).map {
        val movieId = it.attr("href").removePrefix("/")
        val name = it.selectFirst("span div.text-sm")?.text() ?: ""
        val year = it.selectFirst("span div.text-xs")?.text() ?: ""
        // Example: "95m" becomes "95", giving 95; text without a leading number gives null.
        val duration = it.selectFirst("span.fdi-duration")?.text()?.substringBefore("m")?.toIntOrNull()
        val posterImage = it.selectFirst("img")?.attr("data-src")
        // With no image, the poster is an empty string instead of a bare base URL.
        val cover = posterImage?.let { XProvider.URL + it } ?: ""

        Movie(movieId, title = name, subtitle = year, poster = cover, runtime = duration)
    }
}
