/*
 * Builds the playable stream sources for a movie or a single episode by fetching the title's
 * detail record and walking every server group's items. Movies take every item with a non-empty
 * m3u8 link. Episodes take only items whose slug matches the episode number. Each source id joins
 * the title id, server name and item slug with underscores.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video

suspend fun loadServers(videoType: Video.Type): List<Video.Server> {
    return try {
        // Episode ids are read as underscore-separated parts, where the first part is the title id
        // and the third is the episode slug; for example, "abc_x_3" gives "abc" and "3".
        val id = when(videoType) {
            is Video.Type.Movie -> videoType.id
            is Video.Type.Episode -> videoType.id.split("_").firstOrNull() ?: ""
        }
        val data = OnflixProvider.service.getMovieDetail(id)
        val result = mutableListOf<Video.Server>()
        data.episodes.forEach { serverData ->
            when(videoType) {
                is Video.Type.Movie -> {
                    serverData.items.forEach { item ->
                        if (item.m3u8.isNotEmpty()) {
                            result.add(Video.Server(
                                id = "${id}_${serverData.server_name}_${item.slug}",
                                name = serverData.server_name,
                                src = item.m3u8
                            ))
                        }
                    }
                }
                is Video.Type.Episode -> {
                    val epNum = videoType.id.split("_").getOrNull(2)
                    serverData.items.filter { it.slug == epNum }.forEach { item ->
                         if (item.m3u8.isNotEmpty()) {
                            result.add(Video.Server(
                                id = "${id}_${serverData.server_name}_${item.slug}",
                                name = serverData.server_name,
                                src = item.m3u8
                            ))
                        }
                    }
                }
            }
        }
        result
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting servers: ", e)
        emptyList()
    }
}
