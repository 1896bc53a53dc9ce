/*
 * Builds a Video for a server by getting the HLS response for the slug in the server id, through a
 * per-slug time-limited cache, and collecting subtitles from the matching episodes. The playback
 * source is always the server's own src.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video

internal suspend fun fetchVideo(server: Video.Server): Video {
    return try {
        // For example, id "abc_ep1" gives slug "abc"; an id without an underscore is used whole.
        val slug = server.id.substringBefore("_")
        val now = System.currentTimeMillis()

        val cached = NguonCProvider.hlsResponseCache[slug]
        // Cached responses are considered fresh for 5 minutes
        val response = if (cached != null && now - cached.timestamp < NguonCProvider.HLS_CACHE_TTL_MS) {
            cached.response
        } else {
            try {
                NguonCProvider.hlsService.getHlsStream(slug)
                    .also { fresh ->
                        NguonCProvider.hlsResponseCache[slug] = NguonCProvider.CachedHlsResponse(fresh, now)
                    }
            } catch (e: Exception) {
                // A stale entry is preferred over failing; with no entry, the outer catch returns
                // the video without subtitles.
                if (cached != null) {
                    Log.w("NguonCProvider", "Remote failed, using stale cache for $slug", e)
                    cached.response
                } else {
                    throw e
                }
            }
        }

        val subtitles = response.movie
            ?.episodes
            .orEmpty()
            .flatMap { serverResponse -> serverResponse.items.orEmpty().filter { it.slug?.let { s -> s.isNotEmpty() && s in server.id.split("_") } == true } }
            .flatMap { episode -> episode.subs.orEmpty().mapNotNull { it.language?.let { lang -> it.file?.let { file -> Video.Subtitle(lang, file) } } } }
        Video(server.src, subtitles)
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getVideo error", e)
        Video(server.src, emptyList())
    }
}
