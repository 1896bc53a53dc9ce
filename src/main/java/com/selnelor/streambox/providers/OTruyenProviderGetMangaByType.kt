/*
 * Maps one page of comics for a type string into TvShow items, with the same field mapping as
 * getMangaByGenre. Unlike that function, it has no slug blocklist, so only filterAppropriate
 * screens the items.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getMangaByType(type: String, page: Int): List<TvShow> {
    return withContext(Dispatchers.IO) {
        try {
            // The type string is passed to the service unchanged and is not checked here.
            val response = OTruyenProvider.service.getComicsByType(type, page)
            val cdnDomain = response.data.APP_DOMAIN_CDN_IMAGE
            with(OTruyenProvider) { response.data.items.filterAppropriate() }.map { comic ->
                val genres = comic.category.map { Genre(it.slug, it.name) }
                val latestChapter = comic.chaptersLatest?.firstOrNull()
                // Non-integer or missing chapter names become 0, which selects the placeholder
                // overview instead of a chapter number.
                val chapterNumber = latestChapter?.chapter_name?.toIntOrNull() ?: 0
                val chapterText = if (chapterNumber > 0) "Chapter $chapterNumber" else "Đang cập nhật"
                val altTitle = comic.origin_name.firstOrNull()?.takeIf { it.isNotBlank() }
                    ?: comic.name
                TvShow(
                    id = comic.slug,
                    title = comic.name,
                    subtitle = altTitle,
                    poster = "$cdnDomain/uploads/comics/${comic.thumb_url}",
                    banner = "$cdnDomain/uploads/comics/${comic.thumb_url}",
                    overview = chapterText,
                    genres = genres
                )
            }
        } catch (e: Exception) {
            Log.e("OTruyenProvider", "getMangaByType error: $type", e)
            // Any failure, including a request or parsing error, yields an empty list, so callers
            // cannot tell an error from an empty page.
            listOf()
        }
    }
}
