/*
 * Builds the home screen's ordered list of categories inside the caller's coroutine scope. It
 * scrapes the home page for a featured carousel and the new-movies page for a grid. It then adds
 * the results of five category fetchers and of five randomly chosen genres, all run as child
 * coroutines. The genre list is requested first so it loads while the pages are scraped.
 * Exceptions from the two page requests are not caught here, while null results from the fetchers
 * are skipped.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.homeCategories(): List<Category> {
    val doc = XProvider.service.getHome()

    // Kick off genres early so we can fetch genre categories at the end
    val genresDeferred = async { XProvider.fetchGenres() }

    val allCategories = mutableListOf<Category>()

    // 1) Featured (carousel)
    val carouselItems = doc.select("div.owl-carousel a").map { element ->
        val href = element.attr("href")
        // The id is the last path segment of the link, so "/watch/123" gives "123".
        val id = href.substringAfterLast("/")

        val title = element.selectFirst("span div")?.text().orEmpty()
        val subtitle = element.selectFirst("span div.italic")?.text().orEmpty()
        // For a subtitle such as "Some Title (2021)", this takes the text between the last "(" and
        // the next ")", giving "2021".
        val year = runCatching {
            subtitle.substringAfterLast("(").substringBefore(")")
        }.getOrNull()

        // The runtime comes from the item that holds a clock icon, cut before the first "m": "95m"
        // gives 95, and anything non-numeric gives null.
        val time = element.select("div.scd-item")
            .find { it.selectFirst("i.fa-clock") != null }
            ?.text()
            ?.substringBefore("m")
            ?.toIntOrNull()
        val banner = element.selectFirst("img")?.attr("src")?.let { src -> XProvider.URL + src }

        // An "(n/total)" badge with more than one episode marks a TV show
        val regex = Regex("\\((\\d+)/(\\d+)\\)")
        // A badge like "(3/12)" has a total of 12, so the item is a TV show. "(1/1)" is a movie,
        // and a missing or unparsable badge also counts as a movie.
        val match = regex.find(element.select("span.absolute.top-0.left-0").text())
        val isMovie = match?.groupValues?.getOrNull(2)?.toIntOrNull()?.let { it <= 1 } ?: true

        if (isMovie) {
            Movie(
                id = id,
                title = title,
                subtitle = subtitle,
                released = year,
                runtime = time,
                quality = "FHD",
                banner = banner
            )
        } else {
            // A numeric tick-sub value becomes a placeholder season 0 holding one episode with
            // that number. Without it, the show has no seasons.
            val episodeNumber = element.selectFirst("div.tick-sub")?.text()?.toIntOrNull()
            val seasons = if (episodeNumber != null) listOf(
                Season(
                    id = "",
                    number = 0,
                    episodes = listOf(Episode(id = "", number = episodeNumber))
                )
            ) else emptyList()

            TvShow(
                id = id,
                title = title,
                subtitle = subtitle,
                released = year,
                runtime = time,
                quality = "FHD",
                banner = banner,
                seasons = seasons
            )
        }
    }

    // Featured is always the first category returned.
    allCategories += Category(
        name = "Featured",
        list = carouselItems
    )

    // 2) New Movies
    val newDoc = XProvider.service.getNewMovies()
    val newItems = XProvider.filterAppropriate(newDoc.select("div.grid a")).map {
        val href = it.attr("href")
        val id = href.substringAfterLast("/")
        val title = it.attr("title") ?: ""
        val remainTime = it.selectFirst("a div.text-xs")?.text()?.trim() ?: ""

        // The part of data-src before " /" is trimmed and prefixed with the site URL.
        val cover = it.selectFirst("img.rounded-md")?.attr("data-src")?.substringBefore(" /")?.trim()?.let { src -> XProvider.URL + src }
        // Either a pink gradient block or a green badge marks the item as a TV show.
        val isTV = it.selectFirst("div.from-pink-500") != null || it.selectFirst("span.bg-green-600") != null

        if (isTV) {
            TvShow(id = id, title = title, subtitle = remainTime, runtime = null, poster = cover)
        } else {
            Movie(id = id, title = title, subtitle = remainTime, runtime = null, poster = cover)
        }
    }
    allCategories += Category(
        name = "Phim Mới Ra Mắt",
        list = newItems
    )

    // 3) Kick off other category fetchers concurrently
    val otherDeferreds = listOf(
        async { fetchCinemaMoviesCategory() },
        async { fetchMoviesCategory() },
        async { tvSeriesCategory() },
        async { realTvShowsCategory() },
        async { fetchAnimeCategory() },
    )

    // 4) Collect results from others
    for (d in otherDeferreds) {
        // Results are awaited in list order, so categories keep this order whatever finishes
        // first.
        d.await()?.let { allCategories += it }
    }

    // 5) Genres (await genres then fetch categories for five random ones)
    val genres: List<Genre> = genresDeferred.await()
    // All fetches for up to five shuffled genres start before any is awaited. Fewer are made if
    // fewer genres exist.
    genres.shuffled().take(5).map { genre ->
        async {
            fetchGenreCategory(genre)
        }
    }.forEach { deferred ->
        deferred.await()?.let { allCategories += it }
    }

    return allCategories
}
