/*
 * Does the same as the movie fetch, but for the TV-show list type: one page is requested, passed
 * through filterAppropriate and mapped to TvShow objects. Unlike movies, no runtime text is
 * produced; instead, the current and total episode values are combined into a release status.
 * Failures are logged and yield an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.KProvider.ensureFullImageUrl
import com.selnelor.streambox.providers.KProvider.extractMinutesFromDuration
import com.selnelor.streambox.providers.KProvider.filterAppropriate
import com.selnelor.streambox.providers.KProvider.formatReleasedEpisodesStatus
import com.selnelor.streambox.providers.KProvider.service

internal suspend fun fetchRealTvShows(page: Int): List<TvShow> {
    return try {
        val response = service.getListByType(typeList = ListType.TV_SHOW.value, page = page)
        filterAppropriate(response.data.items).map { item ->
            val genres = item.category?.map {
                Genre("the-loai/${it.slug}", it.name)
            } ?: emptyList()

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
        Log.e("KProvider", "Error getting real TV shows: ", e)
        emptyList()
    }
}
