/*
 * Loads one page of TV series from the shared service and maps each item, in order, to the app's
 * TvShow model, the same way movies are mapped.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow

/**
 * The id joins slug and id with a dot, so slug "lost" and id 3 give "lost.3".
 */
internal suspend fun fetchTvShowsPage(page: Int) = RProvider.service.getTvSeries(page).result.items.map {
    // A null or non-numeric rating string becomes null, and only the first cover and background
    // image paths feed the URL builders.
    TvShow(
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
