/*
 * Builds a recommendation list from the genres of the current title. A random genre is picked, and
 * up to 64 entries of that genre are fetched, sorted by modification time. These are filtered,
 * stripped of the current title and shuffled. Each remaining entry becomes a TvShow or a Movie
 * depending on its current-episode text, so the result can mix both Show types. Errors are logged
 * and return an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.KProvider.ensureFullImageUrl
import com.selnelor.streambox.providers.KProvider.extractMinutesFromDuration
import com.selnelor.streambox.providers.KProvider.filterAppropriate
import com.selnelor.streambox.providers.KProvider.formatReleasedEpisodesStatus
import com.selnelor.streambox.providers.KProvider.service
import com.selnelor.streambox.providers.KProvider.standardizeTimeUnit

internal suspend fun fetchRecommendedShows(genres: List<Genre>, currentId: String): List<Show> {
    return try {
        // An empty genre list returns before any request, since genres.random() would throw on it.
        if (genres.isEmpty()) return emptyList()
        // Picking at random means repeated calls for the same title can return items from
        // different genres.
        val randomGenre = genres.random()
        // The "the-loai/" prefix of K's genre ids and a trailing slash are stripped so the id can
        // be passed as the slug.
        val genreSlug = randomGenre.id.substringAfter("the-loai/").removeSuffix("/")
        val response = service.getGenreMovies(
            slug = genreSlug,
            page = 1,
            sortField = "modified.time",
            limit = 64
        )
        // Example: if 64 items survive filtering and one matches currentId, 63 remain, which are
        // shuffled and cut to 30; a list of 20 is returned whole in random order.
        filterAppropriate(response.data.items).filter { it.slug != currentId }
            .let { items -> if (items.size <= 30) items.shuffled() else items.shuffled().take(30) }
            .map { item ->
                val genresInside = item.category?.map {
                    Genre("the-loai/${it.slug}", it.name)
                } ?: emptyList()
                // Entries whose current episode is marked "Full" are treated as movies
                if (!item.episode_current.orEmpty().contains("Full")) {
                    TvShow(
                        id = item.slug,
                        title = item.name,
                        subtitle = item.origin_name,
                        released = item.year.toString(),
                        runtime = item.time?.let { extractMinutesFromDuration(it) },
                        poster = ensureFullImageUrl(item.poster_url),
                        banner = ensureFullImageUrl(item.thumb_url),
                        releasedEpisodesStatus = formatReleasedEpisodesStatus(item.episode_current, item.episode_total),
                        country = item.country?.firstOrNull()?.name,
                        genres = genresInside
                    )
                } else {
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
                        genres = genresInside
                    )
                }
            }
    } catch (e: Exception) {
        Log.e("KProvider", "Error getting recommended shows: ", e)
        emptyList()
    }
}
