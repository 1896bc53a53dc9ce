/*
 * Resolves a chapter server entry into one Video whose source is a comma-joined list of page image
 * URLs. Any failure is logged, and the server's own src is returned as the source instead.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Video

suspend fun fetchChapterVideo(server: Video.Server): Video {
    try {
        val response = OTruyenProvider.service.getChapterImages(server.src)

        // Sorting by image_page keeps the URLs in reading order, whatever order the API lists the
        // pages in.
        val images = response.data.item.chapter_image.sortedBy { it.image_page }
        val imageUrls = images.map { image ->
            "${response.data.domain_cdn}/${response.data.item.chapter_path}/${image.image_file}"
        }

        return Video(
            source = imageUrls.joinToString(","),
            subtitles = emptyList(),
        )
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getVideo error", e)
        return Video(
            source = server.src,
            subtitles = emptyList(),
        )
    }
}
