/*
 * Builds one home-screen Category for a genre. It fetches the genre's first page capped at 15
 * items, filters the items, shuffles their order and maps each to a Movie or TvShow. It returns
 * null when the page is empty or anything throws, so callers can drop that genre's row.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow

internal suspend fun getHomeGenreCategory(genre: KProvider.GenreResponse): Category? {
        return try {
            // Only page 1 is requested, so a row holds at most 15 items, and fewer after
            // filtering.
            val genrePage1 = KProvider.service.getGenreMovies(genre.slug, 1, limit = 15)
            // Emptiness is checked before filtering, so if filterAppropriate removes every item, a
            // Category with an empty list is still returned.
            if (genrePage1.data.items.isNotEmpty()) {
                // shuffled() makes a new random order on each call, so the same genre row can show
                // a different order between loads.
                val genreFilms = KProvider.filterAppropriate(genrePage1.data.items).shuffled().map { movie ->
                    // Convert KProvider categories to Genre objects
                    val movieGenres = movie.category?.map { cat ->
                        Genre(
                            id = "the-loai/${cat.slug}",
                            name = cat.name
                        )
                    } ?: emptyList()

                    // This uses the same rule as genre pages: "Full" in episode_current means a
                    // Movie, and a null or any other value gives a TvShow.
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

                Category(
                    name = genre.name,
                    list = genreFilms
                )
            } else null
        } catch (e: Exception) {
            // The error is logged with the genre name and not rethrown, and null marks the row as
            // absent.
            Log.e("KProvider", "Error getting genre ${genre.name}: ", e)
            null
        }
    }
