/*
 * Builds the full TvShow detail for one id from the service's detail response, taking the show
 * from its item or movie field. Episodes from every server are merged into one default season.
 * Genres, cast and directors are each parsed in their own try block, so a failure in one leaves
 * only that list empty. The result is the full TvShow, a placeholder when filterDetailAppropriate
 * flags the show, or an error TvShow when anything outside those inner blocks throws.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow

// Chỉ Log thay vì throw
internal suspend fun KProvider.getTvShowBody(tvShowId: String): TvShow {
    return try {
        val detailResponse = service.getMovieDetail(tvShowId)
        val responseData = detailResponse.data
        
        // item wins when both fields are present; if neither exists, the thrown exception reaches
        // the outer catch and the error TvShow is returned.
        val movie = when {
            responseData.item != null -> responseData.item
            responseData.movie != null -> responseData.movie
            else -> throw Exception("Không thể lấy thông tin phim bộ")
        }

        // Process episodes
        val allEpisodes = movie.episodes ?: responseData.episodes ?: emptyList()
        // Episodes from all servers are flattened in server order, so an episode offered on two
        // servers appears twice with the same number; one failure here drops every episode, not
        // just the bad one.
        val episodes = try {
            allEpisodes.flatMap { server ->
                server.server_data.map { episodeData ->
                    // Parse episode number properly
                    val episodeNumber = when {
                        // Examples: "Tập 7" gives 7, a name containing "Full" gives 1, "12" gives
                        // 12, and "Ep 3b" gives 3 through the regex. A "Tập " name whose remainder
                        // isn't a plain integer becomes 1 without trying the regex.
                        episodeData.name.startsWith("Tập ") -> {
                            episodeData.name.substring(4).trim().toIntOrNull() ?: 1
                        }
                        episodeData.name.contains("Full") -> 1
                        else -> {
                            episodeData.name.trim().toIntOrNull() ?: 
                            Regex("\\d+").find(episodeData.name)?.value?.toIntOrNull() ?: 1
                        }
                    }
                    
                    // The server name is part of the id so that the same episode from different
                    // servers gets distinct ids.
                    Episode(
                        id = "${movie.slug}_${server.server_name}_${episodeData.slug}",
                        number = episodeNumber,
                        title = episodeData.name,
                        poster = ensureFullImageUrl(movie.thumb_url)
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing episodes: ", e)
            emptyList()
        }

        // Create default season with all episodes
        val seasons = listOf(
            Season(
                id = "${movie.slug}_season_1",
                number = 1,
                poster = ensureFullImageUrl(movie.thumb_url),
                episodes = episodes
            )
        )

        // Parse categories safely
        val genres = try {
            // Genres whose name contains "18+" are dropped, and this filtered list is what
            // filterDetailAppropriate and getRecommended receive below.
            movie.category?.map { category ->
                Genre(
                    id = "the-loai/${category.slug}",
                    name = category.name
                )
            }?.filterNot { genre ->
                genre.name.contains("18+")
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing genres: ", e)
            emptyList()
        }

        // Parse cast safely
        val cast = try {
            // Each actor name serves as both id and name, so two actors with the same name share
            // an id.
            movie.actor?.map { actorName ->
                People(
                    id = actorName,
                    name = actorName
                )
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing cast: ", e)
            emptyList()
        }

        // Parse directors safely
        val directors = try {
            movie.director?.map { directorName ->
                People(
                    id = directorName,
                    name = directorName
                )
            } ?: emptyList()
        } catch (e: Exception) {
            Log.e("KProvider", "Error processing directors: ", e)
            emptyList()
        }

        val rating = try {
            movie.tmdb?.vote_average
        } catch (e: Exception) {
            null
        }

        // A flagged show returns only the requested id and a fixed title, with no seasons or other
        // details.
        if (filterDetailAppropriate(movie.country, genres)) {
            TvShow(id = tvShowId, title = "Nội dung không có sẵn")
        } else {
            // The full result uses movie.slug as its id, which may differ from the requested
            // tvShowId, and country keeps only the first listed entry.
            TvShow(
                id = movie.slug,
                title = movie.name,
                subtitle = movie.origin_name,
                overview = movie.content,
                released = movie.year.toString(),
                runtime = movie.time?.let { extractMinutesFromDuration(it) },
                trailer = movie.trailer_url,
                quality = movie.quality,
                rating = rating,
                poster = ensureFullImageUrl(movie.poster_url),
                banner = ensureFullImageUrl(movie.thumb_url),
                country = try { movie.country?.let { it.firstOrNull()?.name } } catch (e: Exception) { null },
                releasedEpisodesStatus = formatReleasedEpisodesStatus(movie.episode_current, movie.episode_total),
                directors = directors,
                genres = genres,
                cast = cast,
                seasons = seasons,
                recommendations = getRecommended(genres, movie.slug)
            )
        }
    } catch (e: Exception) {
        Log.e("KProvider", "Error getting TV show: ", e)
        return TvShow(id = tvShowId, title = "Error loading TV show")
    }
}
