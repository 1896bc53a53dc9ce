/*
 * Fetches a chapter's images and builds each URL as domain/chapter_path/file, in page order. Any
 * exception yields an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

internal suspend fun getChapterImages(chapterApiUrl: String): List<String> {
    return try {
        val response = OTruyenProvider.service.getChapterImages(chapterApiUrl)
        val item = response.data.item
        val domain = response.data.domain_cdn
        item.chapter_image.sortedBy { it.image_page }.map { img ->
            "$domain/${item.chapter_path}/${img.image_file}"
        }
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getChapterImages error", e)
        emptyList()
    }
}
