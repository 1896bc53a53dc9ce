/*
 * Builds a Genre page from an id, with or without "the-loai/". It fetches that page of comics for
 * the slug and names the genre from the genre list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre

internal suspend fun OTruyenProvider.getGenre(id: String, page: Int): Genre {
    return try {
        val slug = id.removePrefix("the-loai/")
        val results = OTruyenProvider.getMangaByGenre(slug, page)
        val genresResponse = OTruyenProvider.service.getGenres()
        val matchedGenre = genresResponse.data.items.find { it.slug == slug }
        // Without a match, the slug is title-cased, so "hanh-dong" becomes "Hanh Dong".
        val genreName = matchedGenre?.name ?: slug.replace("-", " ").split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { it.uppercaseChar() }
        }
        Genre(id = id, name = genreName, shows = results)
    } catch (e: Exception) {
        Log.e("OTruyenProvider", "getGenre error", e)
        // On failure the raw id serves as the name.
        Genre(id = id, name = id, shows = emptyList())
    }
}
