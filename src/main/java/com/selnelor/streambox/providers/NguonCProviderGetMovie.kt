/*
 * Builds a full Movie from the detail endpoint, turning its numbered category groups into genres,
 * year and country, then filling the rating and recommendations from two calls run concurrently. A
 * missing detail, a blocked country or genre, or any exception each return a Movie holding only
 * the id and a placeholder title, so no error reaches the caller.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun NguonCProvider.getMovie(id: String): Movie {
    return try {
        // A null movie leaves the try early with a placeholder instead of throwing.
        val detail = service.detail(id).movie ?: return Movie(id = id, title = "Not found")
        val cats = detail.category
        val genreNames = cats?.get("2")?.list.orEmpty().mapNotNull { it.name }
        val genres = genreNames.map { g -> Genre(toVietnameseSlug(g), g) }
        // Only the first entry of group "3" is used, and a missing group gives an empty year.
        val year = cats?.get("3")?.list?.firstOrNull()?.name.orEmpty()
        val country = cats?.get("4")?.list.orEmpty().mapNotNull { it.name }.joinToString(", ")

        // Vietnamese and adult titles are not offered
        if (country.contains("Việt Nam") || country.contains("Viet Nam") || genreNames.any { it.contains("18+") }) {
            return Movie(id = id, title = "Nội dung không có sẵn")
        }

        // coroutineScope waits for both async children; a failure in either cancels the other and
        // reaches the catch below.
        coroutineScope {
            val scoreDef = async { movieImdbRatingDeferred(detail) }
            val recDef = async { movieRecommendations(genres, id) }

            Movie(
                id = id,
                title = detail.name.orEmpty(),
                subtitle = detail.original_name.orEmpty(),
                overview = detail.description.orEmpty().replace(Regex("<[^>]*>"), ""),
                banner = detail.thumb_url.orEmpty(),
                poster = detail.poster_url.orEmpty(),
                runtimeText = detail.time,
                runtime = extractRuntimeMinutes(detail.time),
                released = year,
                quality = "FHD",
                rating = scoreDef.await(),
                country = country,
                genres = genres,
                cast = detail.casts.orEmpty().split(',').map(String::trim).filter(String::isNotEmpty).map { n -> People(n, n) },
                directors = detail.director.orEmpty().split(',').map(String::trim).filter(String::isNotEmpty).map { n -> People(n, n) },
                recommendations = recDef.await(),
            )
        }
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getMovie error", e)
        Movie(id = id, title = "Error")
    }
}
