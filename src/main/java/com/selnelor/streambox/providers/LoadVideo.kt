/*
 * Builds a playable Video for a chosen server. It reloads the movie detail named by the first
 * "_"-separated part of the server id and gathers subtitles from the matching episodes. The
 * server's source and the fixed referer are kept even when loading fails.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video

internal suspend fun OnflixProvider.loadVideo(server: Video.Server): Video {
    return try {
        // split always returns at least one element, so an id with no underscore is used whole;
        // "42_vip_tap-1" gives "42".
        val id = server.id.split("_").firstOrNull() ?: ""
        val response = service.getMovieDetail(id)
        val subtitles = mutableListOf<Video.Subtitle>()

        for (movie_episode in response.episodes) {
            // An episode's subtitles are kept when its slug occurs as a whole "_"-separated part of server.id.
            movie_episode.items.filter { "_${server.id}_".contains("_${it.slug}_") }.map { episode ->
                subtitles.addAll(episode.subs.map { subtitle ->
                    Video.Subtitle(
                        label = subtitle.language,
                        file = subtitle.file,
                    )
                })
            }
        }

        Video(
            source = server.src,
            subtitles = subtitles,
            referer = "https://api_4k.idoyu.com/"
        )
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting video: ", e)
        Video(
            source = server.src,
            subtitles = emptyList(),
            referer = "https://api_4k.idoyu.com/"
        )
    }
}
