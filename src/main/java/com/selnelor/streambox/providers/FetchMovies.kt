/*
 * Loads one page of movie listings from the shared service, passes the items through
 * filterAppropriate, and maps each into a Movie with normalized image URLs and runtime fields. Any
 * exception is logged and turned into an empty list, so callers cannot tell a failure from an
 * empty page.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.providers.KProvider.ensureFullImageUrl
import com.selnelor.streambox.providers.KProvider.extractMinutesFromDuration
import com.selnelor.streambox.providers.KProvider.filterAppropriate
import com.selnelor.streambox.providers.KProvider.service
import com.selnelor.streambox.providers.KProvider.standardizeTimeUnit

internal suspend fun fetchMovies(page: Int): List<Movie> {
    return try {
        val response = service.getListByType(typeList = ListType.MOVIE.value, page = page)
        val items = filterAppropriate(response.data.items)
        items.map { item ->
            val genres = item.category?.map {
                // Genre ids are the "the-loai/" prefix plus the category slug, and
                // fetchRecommendedShows strips that prefix to get the slug back, so both must stay
                // in step.
                Genre("the-loai/${it.slug}", it.name)
            } ?: emptyList()

            Movie(
                id = item.slug,
                title = item.name,
                subtitle = item.origin_name,
                released = item.year.toString(),
                runtime = item.time?.let { extractMinutesFromDuration(it) },
                runtimeText = standardizeTimeUnit(item.time),
                poster = ensureFullImageUrl(item.poster_url),
                banner = ensureFullImageUrl(item.thumb_url),
                country = item.country?.firstOrNull()?.name,
                genres = genres
            )
        }
    } catch (e: Exception) {
        Log.e("KProvider", "Error getting movies: ", e)
        emptyList()
    }
}
