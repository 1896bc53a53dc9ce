/*
 * Rebuilds a season's episodes by fetching the full movie detail and flattening every server's
 * items into Episodes.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.providers.OnflixProvider.service

internal suspend fun OnflixProvider.getEpisodesBySeason(seasonId: String): List<Episode> {
    // The movie id is the text before "_season_", e.g. "abc_season_2" gives "abc".
    val movieId = seasonId.split("_season_").firstOrNull() ?: return emptyList()
    return try {
        val res = service.getMovieDetail(movieId)
        res.episodes.flatMap { server ->
            server.items.map { item ->
                Episode(
                    id = "${movieId}_${server.server_name}_${item.slug}",
                    number = item.name.replace("Tập ", "").replace("FULL", "1").trim().toIntOrNull() ?: 1,
                    title = item.name,
                    poster = res.imgur_thumb
                )
            }
        }
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting episodes: ", e)
        emptyList()
    }
}
