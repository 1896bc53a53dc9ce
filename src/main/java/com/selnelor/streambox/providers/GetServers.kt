/*
 * Resolves the playable servers for a movie or episode from the HLS stream response for its movie
 * slug. Responses are cached per slug: a fresh entry within the TTL is reused, and a stale one is
 * used only when the remote call fails. Each episode group in the response becomes servers named
 * after that group, and an episode keeps only the items matching its slug. Any failure yields an
 * empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video

suspend fun getServers(videoType: Video.Type): List<Video.Server> {
    // For an episode, the movie slug is the id up to the first underscore, e.g. "abc_vip_ep1"
    // gives "abc".
    val movieSlug = when (videoType) {
        is Video.Type.Movie -> videoType.id
        is Video.Type.Episode -> videoType.id.substringBefore("_")
    }

    val response = try {
        val cached = NguonCProvider.hlsResponseCache[movieSlug]
        val now = System.currentTimeMillis()

        // An entry is fresh only while its age is under the TTL; otherwise the stream is fetched
        // again.
        if (cached != null && now - cached.timestamp < NguonCProvider.HLS_CACHE_TTL_MS) {
            cached.response
        } else {
            // The stored timestamp is the time captured before the request. On failure, a cached
            // entry of any age is returned; with no entry, the error is rethrown to the outer
            // catch, which returns an empty list.
            try {
                NguonCProvider.hlsService.getHlsStream(movieSlug).also {
                    NguonCProvider.hlsResponseCache[movieSlug] = NguonCProvider.CachedHlsResponse(it, now)
                }
            } catch (e: Exception) {
                // fallback to cache if remote fails
                cached?.also {
                    Log.w("NguonCProvider", "Remote failed, using stale cache for $movieSlug", e)
                }?.response ?: throw e
            }
        }
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getServers error", e)
        return emptyList()
    }

    return try {
        // Each item's URL is its m3u8 if not blank, otherwise its link. Items with neither are
        // dropped by mapNotNull.
        response.movie?.episodes.orEmpty().flatMap { serverResponse ->
            when (videoType) {
                is Video.Type.Movie -> serverResponse.items.orEmpty().mapNotNull { f ->
                    val url = f.m3u8?.ifBlank { null } ?: f.link?.ifBlank { null }
                    url?.let {
                        val serverName = serverResponse.server_name ?: "Server"
                        // The id joins the movie slug, server name and item slug with underscores,
                        // the same layout episode ids are split by.
                        Video.Server(
                            id = "${movieSlug}_${serverName}_${f.slug}",
                            name = serverName,
                            src = it
                        )
                    }
                }
                is Video.Type.Episode -> {
                    // The third underscore-separated part of the episode id is the wanted item
                    // slug, e.g. "abc_vip_ep1" gives "ep1". With fewer than three parts it is
                    // null, and no item with a non-null slug matches.
                    val wantedSlug = videoType.id.split("_").getOrNull(2)
                    serverResponse.items.orEmpty()
                        .filter { it.slug == wantedSlug }
                        .mapNotNull { f ->
                            val url = f.m3u8?.ifBlank { null } ?: f.link?.ifBlank { null }
                            url?.let {
                                val serverName = serverResponse.server_name ?: "Server"
                                Video.Server(
                                    id = "${movieSlug}_${serverName}_${f.slug}",
                                    name = serverName,
                                    src = it
                                )
                            }
                        }
                }
            }
        }
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getServers error", e)
        emptyList()
    }
}
