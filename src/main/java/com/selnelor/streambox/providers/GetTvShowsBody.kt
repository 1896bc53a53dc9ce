/*
 * Loads one page of the TV-series list, passes its items through filterAppropriate, and maps each
 * remaining item to a summary TvShow without seasons, cast or recommendations; any failure is
 * logged and returns an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow

internal suspend fun KProvider.getTvShowsBody(page: Int): List<TvShow> {
    return try {
        val response = service.getListByType(ListType.TV_SERIES.value, page)
        
        filterAppropriate(response.data.items).map { item ->
            val genres = item.category?.map { category ->
                Genre(
                    id = "the-loai/${category.slug}",
                    name = category.name
                )
            } ?: emptyList()

            // Unlike the detail view, genres here keep entries containing "18+", and country takes
            // only the first listed name.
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
                genres = genres
            )
        }
    } catch (e: Exception) {
        Log.e("KProvider", "Error getting TV shows: ", e)
        emptyList()
    }
}
