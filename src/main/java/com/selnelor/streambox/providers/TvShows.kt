/*
 * Scrapes one TV-show listing page into TvShow items, mapping each grid anchor kept by
 * XProvider.filterAppropriate.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.TvShow

internal suspend fun loadRealTvShows(page: Int): List<TvShow> {
    val response = XProvider.service.getRealTVShows(page)
    return XProvider.filterAppropriate(response.select("div.grid a")).map {
        val movieId = it.attr("href").removePrefix("/")
        val name = it.attr("title") ?: ""
        // The subtitle is the card's trimmed small text, or empty when that div is missing.
        val category = it.selectFirst("div.text-xs")?.text()?.trim() ?: ""
        val posterImage = it.selectFirst("img")?.attr("data-src")
        // The relative data-src is joined to XProvider.URL; with no image the poster stays empty.
        val cover = posterImage?.let { XProvider.URL + it } ?: ""
        TvShow(movieId, title = name, subtitle = category, poster = cover)
    }
}
