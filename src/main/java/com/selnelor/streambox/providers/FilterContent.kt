/*
 * Runs one filtered search and converts each returned item into a Show, logging and returning an
 * empty list if anything throws.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.providers.OnflixProvider.service
import com.selnelor.streambox.providers.OnflixProvider.toShow

internal suspend fun filterContent(
    genreName: String?,
    name: String?,
    year: Int?,
    cast: String?,
    director: String?,
    tmdbId: String?,
    imdbId: String?,
    page: Int
): List<Show> {
    return try {
        // genreName is converted with toGenreSlug; null criteria are passed on unchanged as null.
        val res = service.filter(
            name = name, 
            year = year, 
            slugTheLoai = genreName?.toGenreSlug(),
            casts = cast,
            director = director,
            idTmdb = tmdbId,
            idImdb = imdbId,
            page = page
        )
        res.data.map { it.toShow() }
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error filtering content: ", e)
        // Any failure yields an empty list, so callers cannot tell an error from a search with no
        // matches.
        emptyList()
    }
}
