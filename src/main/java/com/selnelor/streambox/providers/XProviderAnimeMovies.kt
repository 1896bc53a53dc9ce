/*
 * Turns one page of the category listing that the service returns for "3" into shows, after
 * passing the grid links through filterAppropriate. Each link becomes a TvShow when it carries
 * either badge element and a Movie otherwise, with id, title, quality and poster read from the
 * same markup. Coroutine cancellation is rethrown, while any other failure is logged and gives an
 * empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import org.jsoup.nodes.Document
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun XProvider.animeMovies(page: Int): List<Show> {
    return try {
        val document: Document = service.getGenreByCategory("3", page)
        document.select("div.grid a")
            .let { filterAppropriate(it) }
            .map {
                // The id is everything after the first "/" of the href, so "/abc-1" becomes
                // "abc-1".
                val id = it.attr("href").substringAfter("/")
                val title = it.attr("title") ?: ""
                val quality = it.selectFirst("a div.text-xs")?.text()?.trim() ?: ""
                // The data-src is cut before " /" and joined to URL; the poster stays null when no
                // matching img exists.
                val posterUrl = it.selectFirst("img.rounded-md")?.attr("data-src")?.substringBefore(" /")?.trim()?.let { src -> URL + src }
                // Entries with an episode badge are series, everything else is a movie
                if (it.selectFirst("div.from-pink-500") != null || it.selectFirst("span.bg-green-600") != null) {
                    TvShow(
                        id = id,
                        title = title,
                        quality = quality,
                        poster = posterUrl
                    )
                } else {
                    Movie(
                        id = id,
                        title = title,
                        quality = quality,
                        poster = posterUrl
                    )
                }
            }
    } catch (e: CancellationException) {
        // Rethrown so the generic catch below cannot swallow cancellation.
        throw e
    } catch (e: Exception) {
        Log.e("XProvider", "Error getting anime movies: ", e)
        return emptyList()
    }
}
