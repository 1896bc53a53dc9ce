/*
 * Builds the item list for a search screen from the KProvider service. A blank query returns
 * browsable categories: genre and country entries are fetched together and turned into Genre
 * items. Any other query loads one page of results, keeps only those that filterAppropriate
 * passes, and maps each to a TvShow or a Movie. Any exception is logged and returns an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun searchItems(scope: CoroutineScope, query: String, page: Int): List<AppAdapter.Item> {
    return try {
        // Empty and whitespace-only queries both take the category branch.
        if (query.isBlank()) {
            // Without a query, offer the browsable categories: genres and countries
            val genresDeferred = scope.async { getHomeGenresDeferred() }
            val countriesDeferred = scope.async { KProvider.searchCountriesBody() }
            
            val genres = genresDeferred.await().map {
                // Genre ids are path-like, e.g. slug "hanh-dong" gives "the-loai/hanh-dong".
                Genre("the-loai/${it.slug}", it.name)
            }
            val countries = countriesDeferred.await()
            val countryGenres = countries.map {
                // Country entries use the "quoc-gia/" prefix and get "Phim " before their name.
                Genre("quoc-gia/${it.slug}", "Phim ${it.name}")
            }
            
            // The two fixed categories come first, then genres, then countries.
            listOf(
                Genre("phim-thuyet-minh", "Phim Thuyết Minh"),
                Genre("phim-long-tieng", "Phim Lồng Tiếng")
            ) + genres + countryGenres
        } else {
            val response = KProvider.service.search(query, page)
            KProvider.filterAppropriate(response.data.items).map { item ->
                // Items marked "Full" are movies, everything else is a series
                if (!item.episode_current.orEmpty().contains("Full", ignoreCase = true)) {
                    // A null episode_current becomes "", which lacks "Full", so the item becomes a
                    // TvShow; "full" in any case gives a Movie.
                    TvShow(
                        id = item.slug,
                        title = item.name,
                        subtitle = item.origin_name,
                        genres = item.category?.map { Genre("the-loai/${it.slug}", it.name) } ?: emptyList(),
                        poster = KProvider.ensureFullImageUrl(item.poster_url),
                        banner = KProvider.ensureFullImageUrl(item.thumb_url),
                        runtime = item.time?.let { KProvider.extractMinutesFromDuration(it) },
                        released = item.year.toString(),
                        country = item.country?.firstOrNull()?.name,
                        releasedEpisodesStatus = KProvider.formatReleasedEpisodesStatus(item.episode_current, item.episode_total)
                    )
                } else {
                    // Movies get runtimeText in place of an episode status.
                    Movie(
                        id = item.slug,
                        title = item.name,
                        subtitle = item.origin_name,
                        genres = item.category?.map { Genre("the-loai/${it.slug}", it.name) } ?: emptyList(),
                        poster = KProvider.ensureFullImageUrl(item.poster_url),
                        banner = KProvider.ensureFullImageUrl(item.thumb_url),
                        runtime = item.time?.let { KProvider.extractMinutesFromDuration(it) },
                        released = item.year.toString(),
                        country = item.country?.firstOrNull()?.name,
                        runtimeText = KProvider.standardizeTimeUnit(item.time)
                    )
                }
            }
        }
    } catch (e: Exception) {
        Log.e("KProvider", "Error searching: ", e)
        // Failures in either branch end here, so an error looks the same to callers as no results.
        emptyList()
    }
}
