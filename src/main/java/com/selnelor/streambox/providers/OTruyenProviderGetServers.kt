/*
 * Resolves a chapter id into the reader source for that chapter. It splits the id, fetches the
 * comic detail by slug and flattens the chapters of every server into (server name, chapter)
 * pairs. It returns the pair that matches both the chapter name and the server name as one
 * Video.Server pointing at the chapter API URL. A non-episode type, an id with no underscore, no
 * match or an exception gives an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Video

import kotlin.Pair

internal suspend fun OTruyenProvider.getServers(videoType: Video.Type, id: String): List<Video.Server> {
    try {
        if (videoType !is Video.Type.Episode) return emptyList()
        // id is "<slug>_<server>_<chapter>" or "<slug>_<chapter>"
        val sep = id.lastIndexOf("_")
        if (sep == -1) return emptyList()
        val chapterId = id.substring(sep + 1)
        val slugServer = id.substring(0, sep)
        val slugSep = slugServer.lastIndexOf("_")
        // For "abc_Server #2_5" this gives chapter "5", slug "abc" and server "Server #2"; for
        // "abc_5" the slug is "abc" and the server is "Server #1".
        val slug = if (slugSep != -1) slugServer.substring(0, slugSep) else slugServer
        val serverName = if (slugSep != -1) slugServer.substring(slugSep + 1) else "Server #1"
        val response = service.getComicDetail(slug)
        val allChapters = mutableListOf<Pair<String, OTruyenProvider.ChapterData>>()
        for (server in response.data.item.chapters) {
            for (ch in server.server_data) {
                allChapters.add(server.server_name to ch)
            }
        }
        // Both names must match, because different servers can list the same chapter name.
        val found = allChapters.find { it.second.chapter_name == chapterId && it.first == serverName }
        return found?.let {
            listOf(Video.Server(id = id, name = it.first, src = it.second.chapter_api_data))
        } ?: emptyList()
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getServers error", e)
        return emptyList()
    }
}
