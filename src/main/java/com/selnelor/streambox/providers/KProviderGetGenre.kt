/*
 * Loads one page of a genre, country or special list from KProvider.service, filters it with
 * KProvider.filterAppropriate, and maps each entry to a Movie or TvShow that carries its own
 * genres. The id's prefix picks the endpoint, and the prefix is stripped to a slug before the
 * call. Any exception thrown while loading or mapping is logged and turns into a Genre with no
 * shows, named after the id's last path segment.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow

internal suspend fun getGenreBody(id: String, page: Int): Genre {
        return try {
    Log.d("KProvider", "Getting genre with ID: $id, page: $page")

    // Check if this is a country ID or genre ID
    val isCountry = id.startsWith("quoc-gia/")
    // Example: "quoc-gia/abc" gives slug "abc". An id without "the-loai/" stays whole, because
    // substringAfter returns the full string when the delimiter is missing.
    val actualSlug = if (isCountry) {
        id.substringAfter("quoc-gia/")
    } else {
        id.substringAfter("the-loai/")
    }

    // Handle special lists like phim-thuyet-minh, phim-long-tieng
    val response = if (id == "phim-thuyet-minh" || id == "phim-long-tieng") {
        KProvider.service.getListByType(id, page)
    } else {
        if (isCountry) {
            KProvider.service.getCountryMovies(actualSlug, page)
        } else {
            KProvider.service.getGenreMovies(actualSlug, page)
        }
    }

    val genreName = response.data.titlePage
    val allItems = response.data.items

    val filteredItems = KProvider.filterAppropriate(allItems)

    val movieList = filteredItems.map { movie ->
        // Convert KProvider categories to Genre objects
        val movieGenres = movie.category?.map { cat ->
            Genre(
                id = "the-loai/${cat.slug}",
                name = cat.name
            )
        } ?: emptyList()

        // Entries whose episode_current contains "Full" become a Movie with runtimeText. All
        // others, including a null episode_current, become a TvShow with an episode status.
        if (movie.episode_current.orEmpty().contains("Full")) {
            Movie(
                id = movie.slug,
                title = movie.name,
                subtitle = movie.origin_name,
                poster = KProvider.ensureFullImageUrl(movie.poster_url),
                banner = KProvider.ensureFullImageUrl(movie.thumb_url),
                released = movie.year.toString(),
                runtime = movie.time?.let { KProvider.extractMinutesFromDuration(it) },
                runtimeText = KProvider.standardizeTimeUnit(movie.time),
                country = movie.country?.firstOrNull()?.name,
                genres = movieGenres
            )
        } else {
            TvShow(
                id = movie.slug,
                title = movie.name,
                subtitle = movie.origin_name,
                poster = KProvider.ensureFullImageUrl(movie.poster_url),
                banner = KProvider.ensureFullImageUrl(movie.thumb_url),
                released = movie.year.toString(),
                runtime = movie.time?.let { KProvider.extractMinutesFromDuration(it) },
                releasedEpisodesStatus = KProvider.formatReleasedEpisodesStatus(movie.episode_current, movie.episode_total),
                country = movie.country?.firstOrNull()?.name,
                genres = movieGenres
            )
        }
    }

    Genre(
        id = id,
        name = genreName,
        shows = movieList
    )
} catch (e: Exception) {
    Log.e("KProvider", "Error getting genre: ", e)
    // The fallback name for "the-loai/hanh-dong" is "hanh-dong". An id with no slash keeps the
    // whole id as its name.
    Genre(
        id = id,
        name = id.substringAfterLast("/"),
        shows = emptyList()
    )
}
    }
