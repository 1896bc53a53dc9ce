/*
 * Fetches one listing page of TV series and turns each card that passes
 * XProvider.filterAppropriate into a TvShow summary.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.TvShow

suspend fun getTvShowsPage(page: Int): List<TvShow>{
    val res = XProvider.service.getTvSeries(page)
    val items = res.select("div.grid a")
    // selectFirst("a") also matches the card anchor itself; runtime keeps the text before "m", so
    // "95m" gives 95 and anything else gives null.
    return XProvider.filterAppropriate(items).map { item ->
        TvShow(
            item.selectFirst("a")?.attr("href")?.substringAfter("/") ?: "",
            item.selectFirst("span div.text-sm")?.text() ?: "",
            item.selectFirst("div.text-xs")?.text() ?: "",
            item.selectFirst("span div.text-xs")?.text(),
            runtime = item.selectFirst("span.fdi-duration")?.text()?.substringBefore("m")?.toIntOrNull(),
            poster = item.selectFirst("img")?.attr("data-src")?.let { src -> XProvider.URL + src }
        )
    }

}
