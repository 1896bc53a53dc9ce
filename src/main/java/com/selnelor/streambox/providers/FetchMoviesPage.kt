/*
 * Loads one page of movies from the shared service and maps each item, in order, to the app's
 * Movie model.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie

/**
 * The id joins slug and id with a dot, so slug "heat" and id 7 give "heat.7".
 */
internal suspend fun fetchMoviesPage(page: Int) = RProvider.service.getMovies(page).result.items.map {
    // A null or non-numeric rating string becomes null, and only the first cover and background
    // image paths are used.
    Movie(
        id = "${it.slug}.${it.id}",
        title = it.title,
        subtitle = it.englishTitle,
        overview = it.overview,
        released = it.releaseDate,
        runtime = it.runtime,
        rating = it.imdbRating?.toDoubleOrNull(),
        poster = RProvider.generatePosterUrl(it.coverImages?.firstOrNull()?.path),
        banner = RProvider.generateBannerUrl(it.backgroundImages?.firstOrNull()?.path),
        genres = it.genres.map { g -> Genre(id = g.id, name = g.name) },
    )
}
