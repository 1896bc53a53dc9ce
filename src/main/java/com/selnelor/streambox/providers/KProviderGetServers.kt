/*
 * Builds the list of playable stream servers for a movie or for one episode of this provider. It
 * fetches the title's detail and, for each episode group, keeps the server entries that have a
 * usable m3u8 link; for an episode it also requires a matching slug. For each kept entry it
 * downloads the master playlist, follows the highest-bandwidth variant, removes ads from that
 * variant and writes the result through XStreamIo. An exception at any step ends the loops, and
 * the servers built before it are still returned.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.XStreamIo
import com.selnelor.streambox.utils.extractHighestBandwidthUrl
import com.selnelor.streambox.utils.getServerPrefix

internal suspend fun KProvider.getServersFor(videoType: Video.Type): List<Video.Server> {
    val servers = mutableListOf<Video.Server>()
    try {
        // Episode ids are split on "_": the first part is the movie id and the third part is the
        // episode slug, so "abc_x_tap-3" gives movie "abc" and slug "tap-3".
        val movieId = when (videoType) {
            is Video.Type.Movie -> videoType.id
            is Video.Type.Episode -> videoType.id.split("_").firstOrNull() ?: ""
        }
        val response = service.getMovieDetail(movieId)
        // The detail may arrive under item or under movie. If both are missing, the throw goes to
        // the catch below and the result is empty.
        val movieInfo = response.data.item ?: response.data.movie ?: throw Exception("Không thể lấy thông tin phim")
        val episodes =
            movieInfo.episodes
                ?: response.data.episodes ?: throw Exception("Không có tập phim nào")
        // An episode id with fewer than three parts yields a null slug, and the episode branch
        // then keeps every linked entry, as a movie does.
        val targetEpisodeSlug =
            when (videoType) {
                is Video.Type.Episode -> videoType.id.split("_").getOrNull(2)
                is Video.Type.Movie -> null
            }
        Log.d("KProvider", "Target episode slug: $targetEpisodeSlug")
        for (episode in episodes) {
            val validServers =
                when (videoType)  {
                    is Video.Type.Episode -> {
                        if (targetEpisodeSlug != null) {
                            episode.server_data.filter {
                                // Null links, empty links and the literal text "null" are all
                                // rejected.
                                it.slug == targetEpisodeSlug && !it.link_m3u8.isNullOrEmpty() && it.link_m3u8 != "null"
                            }
                        } else {
                            episode.server_data.filter {
                                !it.link_m3u8.isNullOrEmpty() && it.link_m3u8 != "null"
                            }
                        }
                    }

                    is Video.Type.Movie -> {
                        episode.server_data.filter {
                            !it.link_m3u8.isNullOrEmpty() && it.link_m3u8 != "null"
                        }
                    }
                }
            for (serverData in validServers) {
                val m3u8Url = serverData.link_m3u8!!
                val bodyResponse = service.getStream(m3u8Url)
                val rawBody = bodyResponse.body().toString()
                // The body tags and every newline are removed before the variant lookup.
                val cleanedBody = rawBody.replace(Regex("<body>|</body>|\\n", RegexOption.IGNORE_CASE), "")
                Log.d("KProvider", "Body: $cleanedBody")
                // The variant path is resolved against the master URL's directory, so
                // ".../hls/index.m3u8" with the variant "720/index.m3u8" gives
                // ".../hls/720/index.m3u8".
                val fullM3u8Url = m3u8Url.substringBeforeLast("/") + "/" + cleanedBody.extractHighestBandwidthUrl()
                Log.d("KProvider", "Raw M3U8: $fullM3u8Url")
                when (videoType) {
                    is Video.Type.Episode -> {
                        val m3u8Response = service.getStream(fullM3u8Url)
                        val m3u8Content = m3u8Response.body().toString().replace(Regex("<body>|</body>|\\n", RegexOption.IGNORE_CASE), "")
                        Log.d("KProvider", "Body: $m3u8Content")
                        // removeAds receives the variant's directory, ending in "/", as its base.
                        val finalM3u8 = removeAds(m3u8Content, fullM3u8Url.substringBeforeLast("/") + "/")
                        // The stored playlist's prefix comes from the group's server name.
                        val uri = XStreamIo.write(applicationContext, finalM3u8, episode.server_name.getServerPrefix())
                        // The server id joins the movie slug, the server name and the entry slug
                        // with "_".
                        val server =
                            Video.Server(
                                movieInfo.slug + "_" + episode.server_name + "_" + serverData.slug,
                                episode.server_name,
                                uri.toString()
                            )
                        servers.add(server)
                    }

                    is Video.Type.Movie -> {
                        // This does the same work as the episode branch, but without logging the
                        // playlist content.
                        val m3u8Response = service.getStream(fullM3u8Url)
                        val m3u8Content = m3u8Response.body().toString().replace(Regex("<body>|</body>|\\n", RegexOption.IGNORE_CASE), "")
                        val finalM3u8 = removeAds(m3u8Content, fullM3u8Url.substringBeforeLast("/") + "/")
                        val uri = XStreamIo.write(applicationContext, finalM3u8, episode.server_name.getServerPrefix())
                        val server =
                            Video.Server(
                                movieInfo.slug + "_" + episode.server_name + "_" + serverData.slug,
                                episode.server_name,
                                uri.toString()
                            )
                        servers.add(server)
                    }
                }
            }
        }
        servers.forEach { server ->
            Log.d("KProvider", "Server: ${server.name} - ${server.src}")
        }
    } catch (e: Exception) {
        // The failure is only logged, and any servers already added are returned.
        Log.e("KProvider", "Error getting servers: ", e)
    }
    return servers
}
