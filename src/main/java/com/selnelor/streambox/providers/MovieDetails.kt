/*
 * Scrapes one movie page, fetched through XProvider.service, into a Movie model using CSS
 * selectors. Labeled fields are read from the element that follows the dt carrying the matching
 * label. Recommendation cards become nested TvShow or Movie items. The full result is built only
 * after XProvider.filterDetailAppropriate, given the breadcrumb subcategory and genres, returns
 * false.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.TvShow

internal suspend fun XProvider.loadMovie(movieId: String): Movie {
    val response = XProvider.service.getMovie(movieId)

    val category = response.select("div.w-full a.bg-green-600").firstOrNull()?.attr("href")?.removePrefix("/") ?: ""

    // The backslash escapes the colon so Jsoup reads it as part of the class name rather than as a
    // pseudo-selector.
    val name = response.select("span.uppercase.xl\\:text-xl.text-green-600.block.font-bold").first()?.select("a")?.attr("title")
    val originalName= response.select("span.text-gray-300.text-base").first()?.select("a")?.attr("title")
    val overview = response.select("div.content.text-white div.whitespace-pre-wrap").first()?.text()
    // Takes the first link text inside the element after the matching dt; any missing step yields
    // null.
    val year = response.select("dt:contains(Năm:)").first()?.nextElementSibling()?.select("a")?.first()?.text()
    val duration = response.select("dt:contains(Thời lượng:)").first()?.nextElementSibling()?.text()?.trim()
    val trailer = response.select("iframe").first()?.attr("src")

    val tmdbDataString = response.select("p.text-xs.text-white.align-middle").text()
    // Example: "x (7.5 votes)" becomes "7.5 votes)", then "7.5", then 7.5; text that is not a
    // number yields null.
    val imdbRating = tmdbDataString.substringAfter('(').substringBefore(' ').toDoubleOrNull()

    val posterImage = response.select("meta[property=og:image]").first()?.attr("content")
    val metaImages = response.select("meta[property=og:image]")
    // The first og:image is the poster and the second is the banner; with only one tag the banner
    // is null.
    val backdropImage = if (metaImages.size > 1) metaImages[1].attr("content") else null

    val breadcrumbs = response.select("li[itemprop=itemListElement] a[itemprop=item] span[itemprop=name]")
    // Uses the second breadcrumb with its "Phim " prefix stripped, so "Phim X" becomes "X";
    // without that prefix the whole text is kept.
    val subCategory = if (breadcrumbs.size > 1) breadcrumbs[1].text().substringAfter("Phim ") else null

    val genres = response.select("dt:contains(Thể loại:)")
        .first()?.nextElementSibling()?.select("a")?.map {
            Genre(it.attr("href"), it.text(), emptyList())
        } ?: emptyList()

    // Each director's name fills both People fields.
    val directors = response.select("dt:containsOwn(Đạo diễn:)")
        .next("dd")
        .select("a")
        .map { People(it.text(), it.text()) }

    // Searches every ancestor of the label for actor links; the id is the href after its first
    // slash.
    val actors = response.select("dt:contains(Diễn viên:)")
        .parents()
        .select("dd.dd-actor a")
        .map { People(it.attr("href").substringAfter("/"), it.text(), null, emptyList()) }

    val recorStrings = response.select("div.mb-5 div.grid a")
    val isUpdating = response.select("div.text-white").text().contains("Đang cập nhật")

    // When the filter matches, only a placeholder holding the id and a fixed title is returned.
    if (XProvider.filterDetailAppropriate(subCategory, genres)) return Movie(
        movieId,
        title = "Nội dung không có sẵn"
    )
    Log.d("Movie", isUpdating.toString())
    return Movie(
        id = movieId,
        title = name ?: "",
        subtitle = originalName ?: "",
        overview = overview,
        released = year,
        runtimeText = duration,
        trailer = trailer,
        quality = "FHD",
        rating = imdbRating,
        poster = posterImage,
        banner = backdropImage,
        country = subCategory,
        recommendations = recorStrings.map { selector ->
            val itemLink = selector.attr("href")
            val itemTitle = selector.attr("title")
            val itemLink_small = selector.select("div.text-xs").text()
            // Prefixes XProvider.URL to the card's data-src; with no image, only the base URL
            // remains.
            val poster = (XProvider.URL+selector.select("img").attr("data-src"))

            // Thẻ có nhãn div.from-pink-500 hoặc span.bg-green-600 được coi là TvShow
            if (selector.selectFirst("div.from-pink-500") != null || selector.selectFirst("span.bg-green-600") != null) {
                TvShow(
                    id = itemLink.removePrefix("/"),
                    title = itemTitle,
                    subtitle = itemLink_small,
                    poster = poster,
                )
            } else {
                Movie(
                    id = itemLink.removePrefix("/"),
                    title = itemTitle,
                    subtitle = itemLink_small,
                    poster = poster
                )
            }
        },
        isSoon = isUpdating,
        genres = genres,
        directors = directors,
        cast = actors
    )
}
