/*
 * Builds the home page as a list of Category rows by starting seven fetches at once in the
 * caller's coroutine scope, waiting for them, passing each result through
 * KProvider.filterAppropriate and mapping every item to a Movie or TvShow. Fixed rows are added
 * first in a set order, followed by up to five genre rows picked at random on each call. The
 * builders below turn a KProvider.MovieResponse into a model, and cardOf chooses between them from
 * episode_current. Any exception thrown while building drops the whole page, so callers get either
 * every row or none.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Trang chủ: 7 nguồn được fetch song song, ghép thành list Category.
 * Lỗi bất kỳ -> trả về list rỗng.
 */
internal suspend fun CoroutineScope.loadHome(): List<Category> {
    return try {
        // Every async is started before any await, so the fetches overlap and the wait is about as
        // long as the slowest one rather than their sum.
        val recentDef = async { fetchHomeRecent() }
        val cinemaDef = async { getHomeCinemaDeferred() }
        val movieDef = async { fetchHomeMovies() }
        val tvShowDef = async { fetchHomeTvSeries() }
        val tvshowDef = async { fetchHomeTvShows() }
        val animeDef = async { getHomeAnimeDeferred() }
        val genresDef = async { getHomeGenresDeferred() }

        // An exception from a fetch is rethrown here at await and lands in the catch below.
        val recent = recentDef.await()
        val cinema = cinemaDef.await()
        val movie = movieDef.await()
        // tvShowDef holds fetchHomeTvSeries and tvshowDef holds fetchHomeTvShows; the names differ
        // only in case, so check which row each one feeds.
        val tvShow = tvShowDef.await()
        val anime = animeDef.await()
        val tvshow = tvshowDef.await()
        val genres = genresDef.await()

        // Rows are added in insertion order, so the sequence of add calls below is the order of
        // the returned list.
        val homeCategories = mutableListOf<Category>()

        // Featured
        val featured = KProvider.filterAppropriate(recent.data.items)
            .sortedWith(HomeVoteCountComparator(homeVoteDescending))
            .take(20)
            .map { cardOf(it, thumbFirst = true, quality = it.quality) }
        // Featured and Recent both use the recent feed: Featured sorts it by vote count and keeps
        // 20 items with the thumbnail as poster, while Recent keeps the fetch order and takes 30.
        homeCategories.add(Category("Featured", featured))

        // Recent
        val recentList = KProvider.filterAppropriate(recent.data.items)
            .take(30)
            .map { cardOf(it) }
        homeCategories.add(Category("Phim M\u1edbi Ra M\u1eaft", recentList))

        // Cinema
        val cinemaList = KProvider.filterAppropriate(cinema.data.items).map { movieOf(it) }
        homeCategories.add(Category("Phim Chi\u1ebfu R\u1ea1p", cinemaList))

        // Movies
        val movieList = KProvider.filterAppropriate(movie.data.items.filter { !it.chieurap })
            .take(30)
            .map { movieOf(it) }
        // Items with chieurap set are removed before filtering, then the row is capped at 30,
        // unlike the uncapped cinema row.
        homeCategories.add(Category("Phim L\u1ebb", movieList))

        // TV-SERIES
        val tvSeriesList = KProvider.filterAppropriate(tvShow.data.items).map { tvShowOf(it) }
        homeCategories.add(Category("Phim B\u1ed9", tvSeriesList))

        // ANIME
        val animeList = KProvider.filterAppropriate(anime.data.items).map { cardOf(it) }
        homeCategories.add(Category("Ho\u1ea1t H\u00ecnh", animeList))

        // TV-SHOWS
        val tvshowList = KProvider.filterAppropriate(tvshow.data.items).map { cardOf(it) }
        homeCategories.add(Category("TV Shows", tvshowList))

        // Random 5 genres (shuffle mỗi lần gọi loadHome).
        val random5Genres = genres.shuffled().take(5)
        // Each chosen genre is fetched concurrently, and awaiting in list order keeps the shuffled
        // order. A null result adds no row, so there can be fewer than five; with fewer than five
        // genres, take returns them all.
        val deferreds = random5Genres.map { genre -> async { getHomeGenreCategory(genre) } }
        deferreds.forEach { d -> d.await()?.let { homeCategories.add(it) } }

        homeCategories
    } catch (e: Exception) {
        // Returning emptyList here discards any rows already built.
        Log.e("KProvider", "Error getting home: ", e)
        emptyList()
    }
}

// Builders map MovieResponse -> model.
private fun genresOf(r: KProvider.MovieResponse): List<Genre> =
    r.category?.map { Genre("the-loai/" + it.slug, it.name) } ?: emptyList()

private fun tvShowOf(r: KProvider.MovieResponse, thumbFirst: Boolean = false, quality: String? = null): TvShow {
    val first = KProvider.ensureFullImageUrl(if (thumbFirst) r.thumb_url else r.poster_url)
    val second = KProvider.ensureFullImageUrl(if (thumbFirst) r.poster_url else r.thumb_url)
    // Genre ids are the category slug prefixed with "the-loai/"; a null category list gives no
    // genres.
    return TvShow(
        id = r.slug,
        title = r.name,
        subtitle = r.origin_name,
        released = r.year.toString(),
        runtime = r.time?.let { KProvider.extractMinutesFromDuration(it) },
        quality = quality,
        poster = first,
        banner = second,
        releasedEpisodesStatus = KProvider.formatReleasedEpisodesStatus(r.episode_current, r.episode_total),
        country = r.country?.firstOrNull()?.name,
        genres = genresOf(r),
    )
}

/**
 * Same image swap as tvShowOf, e.g. thumbFirst = true puts thumb_url in poster and poster_url in
 * banner. It also fills runtimeText from time and leaves out the episode status.
 */
internal fun movieOf(r: KProvider.MovieResponse, thumbFirst: Boolean = false, quality: String? = null): Movie {
    val first = KProvider.ensureFullImageUrl(if (thumbFirst) r.thumb_url else r.poster_url)
    val second = KProvider.ensureFullImageUrl(if (thumbFirst) r.poster_url else r.thumb_url)
    return Movie(
        id = r.slug,
        title = r.name,
        subtitle = r.origin_name,
        released = r.year.toString(),
        runtime = r.time?.let { KProvider.extractMinutesFromDuration(it) },
        runtimeText = KProvider.standardizeTimeUnit(r.time),
        quality = quality,
        poster = first,
        banner = second,
        country = r.country?.firstOrNull()?.name,
        genres = genresOf(r),
    )
}

// "Full" -> phim lẻ, còn lại -> phim bộ.
internal fun cardOf(r: KProvider.MovieResponse, thumbFirst: Boolean = false, quality: String? = null): Show =
    if (!r.episode_current.equals("Full", ignoreCase = true)) tvShowOf(r, thumbFirst, quality) else movieOf(r, thumbFirst, quality)
