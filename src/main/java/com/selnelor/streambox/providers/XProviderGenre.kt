/*
 * Builds a Genre whose id prefix picks the listing endpoint: "the-loai/" goes to the category
 * listing, "quoc-gia/" to the region listing, and anything else to the plain genre listing.
 * Category and region names need a second request for the filter page, where the slug is matched
 * against the option values. Shows are parsed and sorted into TvShow or Movie by the same badge
 * test as animeMovies. No errors are caught.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import org.jsoup.nodes.Document

internal suspend fun XProvider.genre(id: String, page: Int): Genre {

    val document: Document = when {
        // The prefix is removed before the call, so "the-loai/x" requests category "x".
        id.startsWith("the-loai/") -> service.getGenreByCategory(id.removePrefix("the-loai/"), page)
        id.startsWith("quoc-gia/") -> service.getGenreByRegion(id.removePrefix("quoc-gia/"), page)
        else -> service.getGenre(id, page)

    }
    // Category and region names are looked up in the filter form
    val name = if (id.startsWith("the-loai/")) {
        val slug = id.removePrefix("the-loai/")
        val filterPage = service.getFilterPage()
        // Falls back to "Unknown Genre" when no option value matches the slug.
        filterPage.select("select[name='filter[category]'] option[value='$slug']").firstOrNull()?.text()?.trim() ?: "Unknown Genre"
    } else if (id.startsWith("quoc-gia/")) {
        val slug = id.removePrefix("quoc-gia/")
        val filterPage = service.getFilterPage()
        filterPage.select("select[name='filter[region]'] option[value='$slug']").firstOrNull()?.text()?.trim() ?: "Unknown Country"
    } else {
        // Plain ids take their name from the title attribute of h1.a, or an empty string when it
        // is missing.
        document.selectFirst("h1.a")?.attr("title") ?: ""
    }

    return Genre(
        id = id,
        name = name,
        shows = document.select("div.grid a")
            .let { filterAppropriate(it) }
            .map {
                val showId = it.attr("href").substringAfter("/")
                val title = it.attr("title") ?: ""
                val quality = it.selectFirst("a div.text-xs")?.text()?.trim() ?: ""
                val posterUrl = it.selectFirst("img.rounded-md")?.attr("data-src")?.substringBefore(" /")?.trim()?.let { src -> URL + src }

                // Either badge makes the entry a TvShow, and entries with neither become a Movie.
                if (it.selectFirst("div.from-pink-500") != null || it.selectFirst("span.bg-green-600") != null) {
                    TvShow(
                        id = showId,
                        title = title,
                        quality = quality,
                        poster = posterUrl
                    )
                } else {
                    Movie(
                        id = showId,
                        title = title,
                        quality = quality,
                        poster = posterUrl
                    )
                }
            }
    )
}
