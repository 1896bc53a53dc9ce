/*
 * Fetches one title's detail record and maps it into a Movie, splitting comma-separated fields
 * into genre and people lists and requesting recommendations from the parsed genres. Any exception
 * yields a placeholder Movie with only the id and an error title.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People

suspend fun loadMovie(id: String): Movie {
    return try {
        val data = OnflixProvider.service.getMovieDetail(id)
        // Genre names are trimmed, and each genre's id is the slug form of its name; this same
        // list then drives the recommendations.
        val tags = data.the_loai.split(",").map { Genre(id = toVietnameseSlug(it.trim()), name = it.trim()) }
        val requiredMovie = Movie(
            id = id,
            title = data.name,
            subtitle = data.original_name,
            overview = data.description.replace(Regex("<[^>]*>"), ""),
            released = data.nam,
            banner = data.imgur_thumb,
            poster = data.imgur_poster,
            country = data.quoc_gia,
            genres = tags,
            cast = data.casts.split(",").map { People(id = it.trim(), name = it.trim()) },
            directors = data.director.split(",").map { People(id = it.trim(), name = it.trim()) },
            recommendations = OnflixProvider.getRecommended(tags, id)
        )
        requiredMovie
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting movie: ", e)
        Movie(id = id, title = "Error loading movie")
    }
}
