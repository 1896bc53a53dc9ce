/*
 * Loads a comic's detail by id and maps it onto a TvShow, with every chapter becoming an Episode
 * in a single season. A comic with no chapters, or with any category matching the blocked slugs or
 * names, returns early as a TvShow with only the id and a fixed title. Otherwise the code builds
 * genres, cast, a status label and a cleaned description, and asks OTruyenProvider.getRecommended
 * for related titles. Any exception, including one from the recommendations call, is logged and
 * becomes a TvShow titled Error.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow

suspend fun fetchTvShow(id: String): TvShow {
    try {
        val response = OTruyenProvider.service.getComicDetail(id)
        val item = response.data.item
        val appDomain = response.data.APP_DOMAIN_CDN_IMAGE

        // Check for empty chapters
        if (item.chapters.isEmpty()) {
            return TvShow(
                id = id,
                title = "Không có chapters",
            )
        }

        // Check for adult content categories and genre restrictions
        if (item.category.any {
                it.slug.contains("smut", ignoreCase = true) || it.name.equals("Smut", ignoreCase = true) ||
                it.slug.contains("adult", ignoreCase = true) || it.name.equals("Adult", ignoreCase = true) ||
                it.slug.contains("mature", ignoreCase = true) || it.name.equals("Mature", ignoreCase = true) ||
                it.slug.contains("doujinshi", ignoreCase = true) || it.slug.contains("soft-yaoi", ignoreCase = true) ||
                it.slug.contains("soft-yuri", ignoreCase = true) || it.slug.contains("shoujo-ai", ignoreCase = true) ||
                it.slug.contains("shounen-ai", ignoreCase = true) || it.slug.contains("viet-nam", ignoreCase = true) ||
                it.name.equals("Việt Nam", ignoreCase = true) ||
                it.name.equals("Viet Nam", ignoreCase = true) ||
                it.name.equals("Vietnam", ignoreCase = true)
            }
        ) {
            return TvShow(
                id = id,
                title = "Nội dung không có sẵn",
            )
        }

        val episodes = mutableListOf<Episode>()

        // Chapters from every server are flattened into one list, and the server name in each id
        // keeps the same chapter from two servers distinct.
        item.chapters.forEach { chapterListData ->
            chapterListData.server_data.forEach { chapterData ->
                val chapterNumber = chapterData.chapter_name.toDoubleOrNull()?.toInt() ?: 0
                episodes.add(
                    Episode(
                        id = "${item.slug}_${chapterListData.server_name}_${chapterData.chapter_name}",
                        number = chapterNumber,
                        title = chapterData.chapter_title.ifBlank { "Chapter ${chapterData.chapter_name}" },
                        poster = "$appDomain/uploads/comics/${item.thumb_url}",
                    ),
                )
            }
        }

        // Sort episodes by number
        val sortedEpisodes = episodes.sortedBy { it.number }
        val seasonSlug = item.slug + "_season_1"
        val thumbUrl = "$appDomain/uploads/comics/${item.thumb_url}"
        val seasons = listOf(
            Season(
                id = seasonSlug,
                number = 1,
                poster = thumbUrl,
                episodes = sortedEpisodes,
            ),
        )

        val genres = item.category.map { Genre(id = "the-loai/${it.slug}", name = it.name) }
        // author may be null. Blank entries and the placeholder text are dropped, and each id is
        // the lowercased name with spaces turned into hyphens, so Some Author gives some-author.
        val cast = item.author
            ?.filter { it.isNotBlank() && it != "Đang cập nhật" }
            ?.map {
                People(
                    id = it.lowercase().replace(" ", "-"),
                    name = it,
                )
            }
            ?: emptyList()

        // Unrecognised statuses lose any coming_soon text and their underscores, and runs of
        // spaces are collapsed, so on_hold gives on hold. A bare coming_soon cleans to blank, so
        // ifBlank restores the raw value.
        val status = when (item.status.lowercase()) {
            "ongoing" -> "Đang phát hành"
            "completed" -> "Hoàn thành"
            else -> item.status.replace("coming_soon", "").replace("_", " ").trim().replace(Regex("\\s+"), " ").ifBlank { item.status }
        }
        // Removes HTML tags, collapses whitespace, then sets exactly one space after each comma,
        // period, exclamation mark and question mark, so 1.5 becomes 1. 5. trim drops the trailing
        // space.
        val cleanDescription = item.content
            .replace(Regex("<[^>]*>"), "")
            .replace(Regex("\\s+"), " ")
            .replace(Regex("\\s*,\\s*"), ", ")
            .replace(Regex("\\s*\\.\\s*"), ". ")
            .replace(Regex("\\s*!\\s*"), "! ")
            .replace(Regex("\\s*\\?\\s*"), "? ")
            .trim()
            .ifBlank { "Đang cập nhật nội dung..." }

        // The result's id is item.slug rather than the requested id. The subtitle falls back to
        // the name when the first origin_name is missing or blank.
        return TvShow(
            id = item.slug,
            title = item.name,
            subtitle = item.origin_name.firstOrNull().takeIf { !it.isNullOrBlank() } ?: item.name,
            overview = cleanDescription,
            poster = thumbUrl,
            banner = thumbUrl,
            releasedEpisodesStatus = "$status • ${sortedEpisodes.size} chapters",
            seasons = seasons,
            genres = genres,
            cast = cast,
            recommendations = OTruyenProvider.getRecommended(genres, item.slug),
        )
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getTvShow error", e)
        return TvShow(
            id = id,
            title = "Error",
        )
    }
}
