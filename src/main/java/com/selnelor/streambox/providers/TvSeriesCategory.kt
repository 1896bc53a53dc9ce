/*
 * Scrapes page 1 of the TV series listing into a category of TvShow items, which the home screen
 * adds when it is non-null.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.TvShow
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches the TV Series (Phim Bộ) category page
 * Returns a [Category], or null if something fails or no items are found
 */
suspend fun tvSeriesCategory(): Category? {
    val doc = try {
        XProvider.service.getTvSeries(1)
    } catch (e: Exception) {
        // Cancellation is rethrown so the cancellation of the parent home scope still propagates
        // instead of turning into null.
        if (e is CancellationException) throw e
        Log.e("XProvider", "Error getting tv series: ", e)
        return null
    }

    return try {
        val items = XProvider.filterAppropriate(doc.select("div.grid a")).map { element ->
            val href = element.attr("href")
            val id = href.substringAfterLast("/")
            val title = element.attr("title") ?: ""
            val remainTime = element.selectFirst("div.text-xs")?.text()?.trim() ?: ""
            // A missing image yields an empty cover string. Otherwise the site URL is prefixed to
            // data-src.
            val cover = element.selectFirst("img")?.attr("data-src")?.let { XProvider.URL + it } ?: ""
            TvShow(
                id = id,
                title = title,
                subtitle = remainTime,
                poster = cover,
                seasons = emptyList()
            )
        }

        // A category is returned only when at least one item survives filtering, and null
        // otherwise.
        if (items.isNotEmpty()) Category("Phim Bộ", items) else null
    } catch (e: Exception) {
        // A parsing failure is logged and reported as null, like a failed request.
        Log.e("XProvider", "Error getting tv series: ", e)
        null
    }
}
