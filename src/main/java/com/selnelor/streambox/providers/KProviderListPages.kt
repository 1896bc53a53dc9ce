package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.providers.KProvider.filterAppropriate
import com.selnelor.streambox.providers.KProvider.service

/**
 * One page of K's anime list, built with the home rows' cards ("Full" is a Movie, else a
 * TvShow). Errors give an empty list.
 */
internal suspend fun fetchAnimeMovies(page: Int): List<Show> = try {
    filterAppropriate(service.getListByType(ListType.ANIME.value, page).data.items).map { cardOf(it) }
} catch (e: Exception) {
    Log.e("KProvider", "Error getting anime: ", e)
    emptyList()
}

/**
 * One page of K's cinema list. Errors give an empty list.
 */
internal suspend fun fetchCinemaMovies(page: Int): List<Movie> = try {
    filterAppropriate(service.getListByType(ListType.CINEMA.value, page).data.items).map { movieOf(it) }
} catch (e: Exception) {
    Log.e("KProvider", "Error getting cinema movies: ", e)
    emptyList()
}

/**
 * K's season ids are "<slug>_season_1" (GetTvShowBody.kt): the show's one season is read again.
 */
internal suspend fun fetchEpisodesBySeason(seasonId: String): List<Episode> =
    KProvider.getTvShowBody(seasonId.substringBefore("_season_")).seasons.firstOrNull()?.episodes ?: emptyList()
