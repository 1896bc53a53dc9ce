/*
 * Turns one page of comics for a genre slug into TvShow items. It returns an empty list for
 * blocked slugs or on any error, and the error is logged.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getMangaByGenre(genreSlug: String, page: Int): List<TvShow> {
    return withContext(Dispatchers.IO) {
        // The blocklist check runs before the request, so a blocked slug never reaches the
        // service. Matching is by case-sensitive substring.
        try {
            // Blocked genres return nothing
            if (genreSlug.contains("smut") || genreSlug.contains("adult") ||
                genreSlug.contains("mature") || genreSlug.contains("doujinshi") ||
                genreSlug.contains("soft-yaoi") || genreSlug.contains("soft-yuri") ||
                genreSlug.contains("shoujo-ai") || genreSlug.contains("shounen-ai") ||
                genreSlug.contains("viet-nam")
            ) return@withContext emptyList()

            val response = OTruyenProvider.service.getComicsByGenre(genreSlug, page)
            // Poster and banner get the same URL, built from the CDN domain in this response plus
            // the item's thumb path.
            val cdnDomain = response.data.APP_DOMAIN_CDN_IMAGE
            // with makes OTruyenProvider the receiver so its filterAppropriate extension can be
            // called. Filtered items are never mapped.
            with(OTruyenProvider) { response.data.items.filterAppropriate() }.map { comic ->
                val genres = comic.category.map { Genre(it.slug, it.name) }
                val latestChapter = comic.chaptersLatest?.firstOrNull()
                // chapter_name must parse as an Int. "12" gives "Chapter 12", while "12.5", null
                // or an empty chapter list gives 0 and the placeholder text.
                val chapterNumber = latestChapter?.chapter_name?.toIntOrNull() ?: 0
                val chapterText = if (chapterNumber > 0) "Chapter $chapterNumber" else "Đang cập nhật"
                // The first origin_name is used when it is not blank. Otherwise the title is
                // repeated as the subtitle.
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
            Log.e("OTruyenProvider", "getMangaByGenre error: $genreSlug", e)
            listOf()
        }
    }
}
