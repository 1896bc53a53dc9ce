/*
 * Maps an episode id back to the API URL of its chapter. It splits off the chapter and server
 * names, fetches the comic detail for the rest of the slug, and finds the chapter that matches
 * both names across all servers. Any exception, or no match, yields null.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

internal suspend fun getChapterApiUrl(episodeId: String): String? {
    return try {
        // Episode ids have the form "<slug>_<server name>_<chapter name>"
        val chapterSeparator = episodeId.lastIndexOf("_")
        if (chapterSeparator == -1) return null
        val chapterName = episodeId.substring(chapterSeparator + 1)
        val slug = episodeId.substring(0, chapterSeparator)
        // Slugs may contain underscores, so only the last one splits off the server, and without
        // one the server defaults to "Server #1"; "abc_Server #1_12" gives slug abc, server
        // "Server #1" and chapter 12.
        val lastUnderscore = slug.lastIndexOf("_")
        val slugId = if (lastUnderscore != -1) slug.substring(0, lastUnderscore) else slug
        val serverName = if (lastUnderscore != -1) slug.substring(lastUnderscore + 1) else "Server #1"

        val mangaResponse = OTruyenProvider.service.getComicDetail(slugId)
        val manga = mangaResponse.data as OTruyenProvider.MangaDetailData
        val item = manga.item

        val allChapters = item.chapters.flatMap { server ->
            server.server_data.map { chapter -> server.server_name to chapter }
        }

        val matchedChapter = allChapters.find { (sName, chapter) ->
            chapter.chapter_name == chapterName && sName == serverName
        }

        matchedChapter?.second?.chapter_api_data
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getChapterApiUrl error", e)
        null
    }
}
