/*
 * Loads one title's detail by id and maps it into a Movie. Genres, cast, directors and rating are
 * each converted in their own try block, so a malformed field becomes an empty list or null
 * instead of failing the whole load. A detail flagged by KProvider.filterDetailAppropriate, or any
 * failure such as a missing payload, produces a placeholder Movie that keeps the requested id.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People

internal suspend fun loadMovieDetail(id: String): Movie {
    return try {
        val response = KProvider.service.getMovieDetail(id)
        // The item field wins over movie. When both are null, the thrown exception goes to the
        // outer catch, which returns the generic error placeholder.
        val m = response.data.item ?: response.data.movie ?: throw Exception("Không thể lấy thông tin phim")
        
        Log.d("KProvider", "Movie data: $m")
        
        val genres = try {
            // Genre ids get the the-loai/ prefix, and names containing 18+ are dropped before the
            // appropriateness check and the recommendation lookup see the list.
            m.category?.map {
                Genre("the-loai/${it.slug}", it.name)
            }?.filter { !it.name.contains("18+") } ?: emptyList()
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing genres: ", e)
            emptyList()
        }
        
        val cast = try {
            m.actor?.map {
                // Each actor string serves as both the id and the name.
                People(it, it)
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing cast: ", e)
            emptyList()
        }
        
        val directors = try {
            m.director?.map {
                People(it, it)
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing directors: ", e)
            emptyList()
        }
        
        val rating = try {
            m.tmdb?.vote_average
        } catch (e: Exception) {
            null
        }

        // This return exits the function directly with a placeholder that keeps the requested id.
        if (KProvider.filterDetailAppropriate(m.country, genres)) {
            return Movie(id, title = "Nội dung không có sẵn")
        }

        Log.d("KProvider", "movie: ${m.name} - ${KProvider.extractMinutesFromDuration(m.time)}")

        // The built Movie takes its id from the response slug, which can differ from the requested
        // id.
        Movie(
            id = m.slug,
            title = m.name,
            subtitle = m.origin_name,
            overview = m.content,
            runtimeText = m.time,
            poster = KProvider.ensureFullImageUrl(m.poster_url),
            banner = KProvider.ensureFullImageUrl(m.thumb_url),
            released = m.year.toString(),
            quality = m.quality,
            trailer = m.trailer_url,
            country = try {
                m.country?.firstOrNull()?.name
            } catch (e: Exception) {
                null
            },
            rating = rating,
            genres = genres,
            cast = cast,
            directors = directors,
            recommendations = KProvider.getRecommended(genres, m.slug),
        )
    } catch (e: Exception) {
        Log.e("KProvider", "Error getting movie: ", e)
        Movie(id, title = "Error loading movie")
    }
}
