/*
 * Loads a show's detail and maps it into a TvShow with one season that holds every episode from
 * every server, plus genres, people and recommendations. Comma-separated fields become lists. On
 * any exception a placeholder with an error title is returned.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow

internal suspend fun OnflixProvider.loadTvShow(id: String): TvShow {
    return try {
        val response = service.getMovieDetail(id)

        // An empty field still yields one entry with a blank name, because splitting "" returns
        // one empty string.
        val genres = response.the_loai.split(",").map { Genre(toVietnameseSlug(it.trim()), it.trim()) }
        val casts = response.casts.split(",").map { People(it.trim(), it.trim()) }
        val director = response.director.split(",").map { People(it.trim(), it.trim()) }

        val episodes = mutableListOf<Episode>()
        for (server in response.episodes) {
            episodes.addAll(server.items.map { ep ->
                Episode(
                    id = "${id}_${server.server_name}_${ep.slug}",
                    number = ep.name.replace("T\u1eadp ", "").replace("FULL", "1").trim().toIntOrNull() ?: 1,
                    title = ep.name,
                    poster = response.imgur_thumb
                )
            })
        }

        val season = Season(
            id = "${id}_season_1",
            number = 1,
            poster = response.imgur_thumb,
            episodes = episodes
        )

        TvShow(
            id = id,
            title = response.name,
            subtitle = response.original_name,
            overview = response.description.replace(Regex("<[^>]*>"), ""),
            released = response.nam,
            banner = response.imgur_thumb,
            poster = response.imgur_poster,
            country = response.quoc_gia,
            seasons = listOf(season),
            genres = genres,
            directors = director,
            cast = casts,
            recommendations = getRecommended(genres, id)
        )
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting TV show: ", e)
        TvShow(id, "Error loading TV show")
    }
}
