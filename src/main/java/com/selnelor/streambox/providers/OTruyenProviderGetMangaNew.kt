/*
 * Loads one page of the newest comics from the service and turns each item that passes
 * filterAppropriate into a TvShow card. Each card's id is the comic slug, and its poster and
 * banner are built from the CDN prefix in the same response. Any exception is logged and gives an
 * empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow

private suspend fun OTruyenProvider.getMangaNew(page: Int): List<TvShow> {
    try {
        val response = service.getComicsNew(page)
        val cdn = response.data.APP_DOMAIN_CDN_IMAGE
        return response.data.items.filterAppropriate().map { item ->
            val genres = item.category.map { Genre(id = it.slug, name = it.name) }
            val latestChapter = item.chaptersLatest?.firstOrNull()
            // A missing or non-numeric latest chapter name, such as "12.5", becomes 0, so the
            // overview uses the placeholder text instead of a chapter number.
            val chapterNum = latestChapter?.chapter_name?.toIntOrNull() ?: 0
            // The subtitle is the first origin name, or item.name if that is missing or blank.
            val titleEn = item.origin_name.firstOrNull().orEmpty().ifBlank { item.name }
            TvShow(
                id = item.slug,
                title = item.name,
                subtitle = titleEn,
                poster = "$cdn/uploads/comics/${item.thumb_url}",
                banner = "$cdn/uploads/comics/${item.thumb_url}",
                overview = if (chapterNum > 0) "Chapter $chapterNum" else "Đang cập nhật",
                genres = genres,
            )
        }
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getMangaNew error", e)
        return emptyList()
    }
}
