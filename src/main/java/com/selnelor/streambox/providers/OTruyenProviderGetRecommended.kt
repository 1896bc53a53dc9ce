/*
 * Builds up to 30 related shows from the first page of comics in one genre picked at random from
 * the current show's genres. The current show is removed and the rest are shuffled, so repeated
 * calls give different lists. Each item becomes a TvShow with CDN image links, and any error is
 * logged and gives an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow

internal suspend fun OTruyenProvider.getRecommended(genres: List<Genre>, currentId: String): List<Show> {
    try {
        // random() throws on an empty list, so this guard must come first.
        if (genres.isEmpty()) return emptyList()
        // Strips the "the-loai/" prefix, so "the-loai/action" queries "action".
        val genre = genres.random().id.removePrefix("the-loai/")
        val response = service.getComicsByGenre(genre, 1)
        val cdn = response.data.APP_DOMAIN_CDN_IMAGE
        return response.data.items.filterAppropriate()
            .filter { it.slug != currentId }
            .shuffled()
            .take(30)
            .map { item ->
                val genres2 = item.category.map { Genre(id = "the-loai/${it.slug}", name = it.name) }
                val latestChapter = item.chaptersLatest?.firstOrNull()
                val chapterNum = latestChapter?.chapter_name?.toIntOrNull() ?: 0
                val titleEn = item.origin_name.firstOrNull().orEmpty().ifBlank { item.name }
                TvShow(
                    id = item.slug,
                    title = item.name,
                    subtitle = titleEn,
                    poster = "$cdn/uploads/comics/${item.thumb_url}",
                    banner = "$cdn/uploads/comics/${item.thumb_url}",
                    overview = if (chapterNum > 0) "Chapter $chapterNum" else "Đang cập nhật",
                    genres = genres2,
                )
            }
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getRecommended error", e)
        return emptyList()
    }
}
