/*
 * Turns a combined chapter id into one server whose src is the chapter's page path. Only Episode
 * types produce a server, and any exception yields an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video

suspend fun Video.Type.getServers(id: String): List<Video.Server> {
    return try {
        when (this) {
            is Video.Type.Episode -> {
                // id format: "comicId_chapterNumber" -> src should be "/truyen-tranh/comicId-chap-number.html"
                val parts = id.split("_", limit = 2)
                if (parts.size < 2) return emptyList()
                val comicId = parts[0]
                val chapterNum = parts[1]
                // For example, id "abc_12" gives "/truyen-tranh/abc-chap-12.html".
                val src = "/truyen-tranh/${comicId}-chap-${chapterNum}.html"
                listOf(Video.Server(id, "Server 1", src))
            }
            else -> emptyList()
        }
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "getServers error", e)
        emptyList()
    }
}
