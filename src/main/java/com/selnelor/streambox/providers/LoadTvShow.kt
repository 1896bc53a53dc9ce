/*
 * Builds a TvShow from one provider detail response. Every server's episode list is merged into a
 * single season, and genres, release and countries are read from the movie's category map. A
 * titled placeholder is returned when the movie is missing, the content is Vietnamese or tagged
 * 18+, or an exception is thrown. Otherwise the IMDb rating and recommendation lookups run
 * concurrently on the caller's scope, and both are awaited while the show is filled in.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadTvShow(id: String): TvShow {
    return try {
        val data = NguonCProvider.service.detail(id)
        // A null movie returns a "Not found" placeholder instead of throwing.
        val movie = data.movie ?: return TvShow(
            id = id, title = "Not found"
        )

        // Build seasons with single default season for all episodes
        val allEpisodes = mutableListOf<Episode>()
        for (episodeResponse in movie.episodes ?: emptyList()) {
            // Numbers drop the "Tập " prefix and map "FULL" to 1, so "Tập 12" gives 12 and any
            // other non-numeric name gives 1. Ids join the show id, the server name (or "Server")
            // and the slug, as in "abc_Vietsub_tap-1".
            allEpisodes += (episodeResponse.items ?: emptyList()).map { item ->
                Episode(
                    id = "${id}_${episodeResponse.server_name ?: "Server"}_${item.slug}",
                    number = (item.name ?: "").replace("Tập ", "").replace("FULL", "1").trim()
                        .toIntOrNull() ?: 1,
                    title = item.name ?: "",
                    poster = movie.poster_url ?: ""
                )
            }
        }
        val seasons = listOf(
            Season(
                id = id + "_season_1",
                number = 1,
                poster = movie.poster_url ?: "",
                episodes = allEpisodes
            )
        )

        // Genres come from the category entry keyed "2", and each id is a slug of the genre name.
        val genres: List<Genre> = (movie.category?.get("2")?.list ?: emptyList())
            .mapNotNull { it.name }
            .map { name -> Genre(id = toVietnameseSlug(name), name = name) }

        // Country names from the entry keyed "4" are joined with ", ", or left empty when absent.
        val countries = movie.category
            ?.get("4")
            ?.list
            ?.mapNotNull { it.name }
            ?.joinToString(", ")
            ?: ""
        val isVnContent = countries.contains("Việt Nam") || countries.contains("Viet Nam")

        val is18Content = genres.any { it.name.contains("18+") }

        // Filtered content gets its placeholder before any rating or recommendation request
        // starts.
        if (isVnContent || is18Content) {
            // 🔹 Trả về object placeholder
            TvShow(
                id = id,
                title = "Nội dung không có sẵn"
            )
        }
        else{
        // 🔸 Deferred calls
        val getImdbRatingDeferred = async { imdbRatingDeferred(movie) }
        // Both lookups start here and run concurrently, and are awaited only in the constructor
        // call below.
        val getRecommended = async { recommendationsDeferred(genres, id) }

        // The episode status holds the first digit run of current_episode: "Tập 5" with 24 total
        // gives "5 / 24".
        TvShow(
            id = id,
            title = movie.name ?: "",
            poster = movie.poster_url ?: "",
            banner = movie.thumb_url ?: "",
            overview = Regex("<[^>]*>").replace(movie.description ?: "", ""),
            released = movie.category?.get("3")?.list?.firstOrNull()?.name ?: "",
            runtime = extractRuntimeMinutes(movie.time),
            quality = "FHD",
            rating = getImdbRatingDeferred.await() ?: null,
            seasons = seasons,
            genres = genres,
            cast = (movie.casts ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .map { People(id = it, name = it) },
            directors = (movie.director ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .map { People(id = it, name = it) },
            recommendations = getRecommended.await(),
            subtitle = movie.original_name ?: "",
            releasedEpisodesStatus = Regex("\\D*(\\d+).*").replace(movie.current_episode ?: "?") { it.groupValues[1] } +
                " / " + (movie.total_episodes ?: "?"),
            country = countries,
        )}
    } catch (e: Exception) {
        // Exceptions thrown in the block are logged and replaced by an "Error" placeholder.
        Log.e("NguonCProvider", "getTvShow error", e)
        TvShow(
            id = id, title = "Error"
        )
    }
}
