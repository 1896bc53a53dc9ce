/*
 * Loads the home screen as a list of categories by starting ten fetches concurrently, waiting for
 * all of them, then mapping each result's data into shows. Because the fetches share one
 * coroutineScope, a failure in any one of them cancels the others and reaches the outer catch, so
 * the whole home page comes back empty rather than partial.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Home page category loader.
internal suspend fun OnflixProvider.loadHome(): List<Category> = try { coroutineScope {
    // Each async starts right away, so the ten fetches overlap instead of running one after
    // another.
    val recentDeferred = async { recentDeferred() }
    val moviesDeferred = async { moviesDeferred() }
    val tvSeriesDeferred = async { tvSeriesDeferred() }
    val ongoingDeferred = async { ongoingDeferred() }
    val animeDeferred = async { fetchAnimeHome() }
    val hanhDongDeferred = async { hanhDongDeferred() }
    val tinhCamDeferred = async { tinhCamDeferred() }
    val coTrangDeferred = async { fetchCoTrangHome() }
    val phieuLuuDeferred = async { phieuLuuDeferred() }
    val kinhDiDeferred = async { kinhDiDeferred() }

    // Awaiting in this fixed order does not serialize the work, because every fetch is already
    // running.
    val recent = recentDeferred.await()
    val movies = moviesDeferred.await()
    val series = tvSeriesDeferred.await()
    val ongoing = ongoingDeferred.await()
    val anime = animeDeferred.await()
    val action = hanhDongDeferred.await()
    val romance = tinhCamDeferred.await()
    val history = coTrangDeferred.await()
    val adventure = phieuLuuDeferred.await()
    val horror = kinhDiDeferred.await()

    buildList {
        // Featured reuses the recent result as its first ten items: 25 recent items give 10
        // featured, and 4 give 4. Both recent categories are added even when the result is empty.
        add(Category("Featured", recent.data.take(10).map { it.toShow() }))
        add(Category("Phim Mới Cập Nhật", recent.data.map { it.toShow() }))

        // The remaining sections are skipped when empty, so the list holds between 2 and 11
        // categories.
        if (movies.data.isNotEmpty())     add(Category("Phim Lẻ", movies.data.map { it.toShow() }))
        if (series.data.isNotEmpty())     add(Category("Phim Bộ", series.data.map { it.toShow() }))
        if (ongoing.data.isNotEmpty())    add(Category("Phim Đang Chiếu", ongoing.data.map { it.toShow() }))
        if (anime.data.isNotEmpty())      add(Category("Hoạt Hình", anime.data.map { it.toShow() }))
        if (action.data.isNotEmpty())     add(Category("Hành Động", action.data.map { it.toShow() }))
        if (romance.data.isNotEmpty())    add(Category("Tình Cảm", romance.data.map { it.toShow() }))
        if (history.data.isNotEmpty())    add(Category("Cổ Trang", history.data.map { it.toShow() }))
        if (adventure.data.isNotEmpty())  add(Category("Phiêu Lưu", adventure.data.map { it.toShow() }))
        if (horror.data.isNotEmpty())     add(Category("Kinh Dị", horror.data.map { it.toShow() }))
    }
} } catch (e: Exception) {
    // Any failure, including one from a single fetch, ends up here.
    Log.e("OnflixProvider", "Error getting home: ", e)
    emptyList()
}
