/*
 * Maps one page of cinema movies to Movie objects, reading the title and quality from nested divs
 * instead of link attributes. There is no catch here, so any service or parsing error reaches the
 * caller.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Movie
import org.jsoup.nodes.Document

internal suspend fun XProvider.cinemaMovies(page: Int): List<Movie> {
    val document: Document = service.getCinemaMovies(page)
    return document.select("div.grid a")
        .let { filterAppropriate(it) }
        .map {
            val id = it.attr("href").substringAfter("/")
            val title = it.selectFirst("span div.text-sm")?.text() ?: ""
            val quality = it.selectFirst("span div.text-xs")?.text() ?: ""
            // Takes the digits before the first "m", so "95m" gives 95; a missing or unparsable
            // value leaves the runtime null.
            val duration = it.selectFirst("span.fdi-duration")?.text()?.substringBefore("m")?.toIntOrNull()
            val posterUrl = it.selectFirst("img")?.attr("data-src")?.let { src -> URL + src }

            Movie(
                id = id,
                title = title,
                quality = quality,
                runtime = duration,
                poster = posterUrl
            )
        }
}
