/*
 * Builds the home screen's category list for NguonCProvider. It starts two page fetches for each
 * of six fixed listings at once, joins each pair of pages and turns the items into Show lists. It
 * then adds one category for each of up to ten shuffled genres. Featured and the newest-updates
 * list share the same items and differ only in the flag passed to toShow. Any exception in the
 * fetches makes the whole result an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun NguonCProvider.getHomeCategories(scope: CoroutineScope): List<Category> {
    return try {
        // All twelve requests start before any await, so they run concurrently in the caller's
        // scope, and the await order below does not change when they fetch.
        val latestDeferred = scope.async { latestFirstPage() }
        val latest2Deferred = scope.async { latestPage2() }
        val nowShowingDeferred = scope.async { dangChieuFirstPage() }
        val nowShowing2Deferred = scope.async { dangChieuPage2() }
        val singleDeferred = scope.async { homeMoviesPage1() }
        val single2Deferred = scope.async { homeMoviesPage2() }
        val seriesDeferred = scope.async { boFirstPage() }
        val series2Deferred = scope.async { boPage2() }
        val tvDeferred = scope.async { homeTvShowsPage1() }
        val tv2Deferred = scope.async { homeTvShowsPage2() }
        val animDeferred = scope.async { animeFirstPage() }
        val anim2Deferred = scope.async { animePage2() }

        // A page whose items are null counts as empty, so the other page's items still make up the
        // list.
        val latestAll = (latestDeferred.await().items ?: emptyList()) +
            (latest2Deferred.await().items ?: emptyList())
        val featuredShows = showsOf(latestAll, true)
        val newShows = showsOf(latestAll, false)

        val singleAll = (singleDeferred.await().items ?: emptyList()) +
            (single2Deferred.await().items ?: emptyList())
        val singleShows = showsOf(singleAll, false)

        val seriesAll = (seriesDeferred.await().items ?: emptyList()) +
            (series2Deferred.await().items ?: emptyList())
        val seriesShows = showsOf(seriesAll, false)

        val tvAll = (tvDeferred.await().items ?: emptyList()) +
            (tv2Deferred.await().items ?: emptyList())
        val tvShows = showsOf(tvAll, false)

        val animAll = (animDeferred.await().items ?: emptyList()) +
            (anim2Deferred.await().items ?: emptyList())
        val animShows = showsOf(animAll, false)

        val nowShowingAll = (nowShowingDeferred.await().items ?: emptyList()) +
            (nowShowing2Deferred.await().items ?: emptyList())
        val nowShowing = showsOf(nowShowingAll, false)

        val result = mutableListOf<Category>()
        // Categories are added in this fixed order, and an empty list leaves its category out;
        // Featured is checked against newShows, which comes from the same latestAll items.
        if (newShows.isNotEmpty()) result.add(Category("Featured", featuredShows))
        if (newShows.isNotEmpty()) result.add(Category("Phim Mới Cập Nhật", newShows))
        if (nowShowing.isNotEmpty()) result.add(Category("Phim Đang Chiếu", nowShowing))
        if (singleShows.isNotEmpty()) result.add(Category("Phim Lẻ", singleShows))
        if (seriesShows.isNotEmpty()) result.add(Category("Phim Bộ", seriesShows))
        if (tvShows.isNotEmpty()) result.add(Category("TV Shows", tvShows))
        if (animShows.isNotEmpty()) result.add(Category("Hoạt Hình", animShows))

        // Up to 10 random genres
        val randomGenres = availableGenres.shuffled().take(10)
        // A null from genreCategory is dropped by mapNotNull, and take returns every genre when
        // there are fewer than ten, so there can be fewer than ten genre rows.
        val genreDeferreds = randomGenres.map { scope.async { genreCategory(it) } }
        genreDeferreds.mapNotNull { it.await() }.forEach { result.add(it) }

        result
    } catch (e: Exception) {
        Log.e("NguonCProvider", "getHome error", e)
        emptyList()
    }
}

/**
 * Drops items rejected by filterAppropriate, then drops any item whose toShow returns null.
 */
private fun NguonCProvider.showsOf(
    items: List<NguonCProvider.FilmItem>,
    preferShortName: Boolean,
): List<Show> = items.filterAppropriate().mapNotNull {
    // The non-featured lists rely on toShow's default for the flag
    if (preferShortName) it.toShow(true) else it.toShow()
}
