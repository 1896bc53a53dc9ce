/*
 * Lists a comic's chapters as episodes. The text before "_season_" is the slug that picks the
 * comic. Every chapter on every server becomes an Episode whose id has the form that
 * getChapterApiUrl parses. Errors give an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Episode

internal suspend fun OTruyenProvider.getEpisodesBySeason(seasonId: String): List<Episode> {
    return try {
        val slug = seasonId.substringBefore("_season_")
        val response = OTruyenProvider.service.getComicDetail(slug)
        val manga = response.data as OTruyenProvider.MangaDetailData
        val item = manga.item
        val cdnDomain = manga.APP_DOMAIN_CDN_IMAGE

        // The number is the chapter name parsed as a double and truncated, so "12.5" gives 12 and
        // a non-numeric name gives 0. sortedBy is stable, so equal numbers keep server order.
        item.chapters.flatMap { server ->
            server.server_data.map { chapter ->
                Episode(
                    id = "${item.slug}_${server.server_name}_${chapter.chapter_name}",
                    number = chapter.chapter_name.toDoubleOrNull()?.toInt() ?: 0,
                    title = chapter.chapter_title.ifBlank { null } ?: "Chapter ${chapter.chapter_name}",
                    poster = "$cdnDomain/uploads/comics/${item.thumb_url}"
                )
            }
        }.sortedBy { it.number }
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getEpisodesBySeason error", e)
        emptyList()
    }
}
