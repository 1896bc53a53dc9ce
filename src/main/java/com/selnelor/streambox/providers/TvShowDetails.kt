/*
 * Scrapes one show's details page from XProvider.service.getMovie into a TvShow, reading each
 * field with its own selector and turning missing parts into null, empty text or defaults. Parsing
 * that can throw sits in runCatching so it falls back instead of failing. When
 * XProvider.filterDetailAppropriate accepts the breadcrumb category and genres, only a placeholder
 * show is returned; otherwise the full show is returned with a single season numbered from its
 * title.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow

suspend fun getTvShowDetails(id: String): TvShow {
    val data = XProvider.service.getMovie(id)

    // The show id is the link path after "phim/" minus a trailing slash, so ".../phim/abc/" gives
    // "abc"; it is empty when no such link exists.
    val showId = data.select("div.w-full a.bg-green-600").firstOrNull()?.attr("href")?.substringAfter("phim/")?.removeSuffix("/") ?: ""
    val name = data.select("span.uppercase.xl\\:text-xl.text-green-600.block.font-bold").first()?.select("a")?.attr("title")
    val originalName = data.select("span.text-gray-300.text-base").first()?.select("a")?.attr("title")
    val description = data.select("div.content.text-white div.whitespace-pre-wrap").first()?.text()
    val year = data.select("dt:contains(Năm:)").first()?.nextElementSibling()?.select("a")?.first()?.text()
    // Every non-digit is dropped before parsing, so "45 min" gives 45; text with no digits makes
    // toInt throw, which runCatching turns into null.
    val duration = runCatching { data.select("dt:contains(Thời lượng:)").first()?.nextElementSibling()?.text()?.trim()?.replace(Regex("\\D"), "")?.toInt() }.getOrNull()
    // This is the last status cell with " Tập" removed; a missing cell yields an empty string, and
    // "?" is used only if reading throws.
    val totalSeasonsNow = runCatching { data.select("dd.movie-dd.inline.ml-1.text-sm.status.text-red-600").last()?.text()?.trim()?.replace(" Tập", "") ?: "" }.getOrDefault("?")
    val status: String? = runCatching {
        val text = data.select("dd.movie-dd.inline.ml-1.text-sm.status.text-red-600").first()?.text() ?: ""

        if (text.startsWith("Hoàn thành")) {
            // For "Hoàn thành - 12/12" this yields "12 / 12"; without that form, the episode count
            // is shown over itself.
            val pattern = "Hoàn thành - (\\d+)/(\\d+)".toRegex()
            val result = pattern.find(text)

            result?.let {
                "${it.groupValues[1]} / ${it.groupValues[2]}"
            } ?: "$totalSeasonsNow / $totalSeasonsNow"
        } else {
            val cleaned = text.trimIndent().trim()
            when {
                // An empty or unknown count leaves the cleaned status as it is; otherwise a count
                // such as 8 is appended as " / 8".
                totalSeasonsNow.contains("?") || totalSeasonsNow.isEmpty() -> cleaned
                else -> "$cleaned / $totalSeasonsNow"
            }
        }
    }.getOrNull()

    val videoUrl: String? = data.select("iframe").first()?.attr("src")
    val ratingText = data.select("p.text-xs.text-white.align-middle").text()
    // Takes the text between the first "(" and the next space, so "(8.5 / 10)" gives 8.5; anything
    // non-numeric becomes null.
    val rating = ratingText.substringAfter('(').substringBefore(' ').toDoubleOrNull()
    val imdbId = data.select("meta[property=og:image]").first()?.attr("content")
    // The second og:image tag is the poster, which is null when the page has fewer than two.
    val poster = data.select("meta[property=og:image]").takeIf { it.size > 1 }?.get(1)?.attr("content")
    // This is the second breadcrumb name without its "Phim " prefix; it is used for filtering and
    // is also stored on the show.
    val haiHuoc = data.select("li[itemprop=itemListElement] a[itemprop=item] span[itemprop=name]").takeIf { it.size > 1 }?.get(1)?.text()?.removePrefix("Phim ")
    // parents() covers every ancestor of the label, so actor links anywhere inside them are
    // collected.
    val cast = data.select("dt:contains(Diễn viên:)").parents().select("dd.dd-actor a").map {
        People(
            id = it.attr("href"),
            name = it.text(),
            image = null
        )
    }
    val genres = data.select("dt:contains(Thể loại:)").first()?.nextElementSibling()?.select("a")?.map { genre ->
        Genre(
            id = genre.attr("href"),
            name = genre.text(),
            shows = emptyList()
        )
    } ?: emptyList()
    // next("dd") keeps the label's following sibling only when it is a dd; directors carry their
    // name as their id.
    val directors = data.select("dt:containsOwn(Đạo diễn:)").next("dd").select("a").map { dir ->
        People(
            id = dir.text(),
            name = dir.text()
        )
    }
    val more = data.select("div.mb-5 div.grid a").map{ more ->
        val title = more.attr("title")
        val rating2 = more.select("div.text-xs").text()
        val image = XProvider.URL + more.select("img").attr("data-src")
        // A pink or green badge marks a related entry as a show and anything else becomes a movie;
        // the id is the href after its first slash.
        if(more.selectFirst("div.from-pink-500") != null || more.selectFirst("span.bg-green-600") != null) {
            TvShow(
                more.attr("href").substringAfter("/"),
                title,
                rating2,
                runtime = null,
                poster = image,
            )
        }
        else Movie(
            id = more.attr("href").substringAfter("/"),
            title = title,
            subtitle = rating2,
            poster = image,
        )
    }
    // Season number taken from a "Phần N" title, 1 when missing or unreadable
    val title1 = runCatching { "Phần (\\d+)".toRegex().find(name ?: "")?.groupValues?.get(1)?.toInt() ?: 1 }.getOrDefault(1)
    val d = data.select("div.text-white").text()
    // The show is ongoing whenever any div.text-white on the page mentions "Đang cập nhật".
    val isOngoing = d.contains("Đang cập nhật")
    // Filtered content is replaced by a placeholder show
    return if (XProvider.filterDetailAppropriate(haiHuoc, genres)) TvShow(
        showId,
        "Nội dung không có sẵn",
    ) else TvShow(
        showId,
        name ?: "",
        originalName ?: "",
        description,
        year,
        duration,
        videoUrl,
        "FHD",
        rating,
        imdbId,
        poster,
        isOngoing,
        status,
        haiHuoc,
        listOf(
            Season(
                id = showId,
                number = title1,
                title = "Mùa " + title1,
                poster = poster,
            )
        ),
        genres,
        directors,
        cast,
        more,
    )
}
