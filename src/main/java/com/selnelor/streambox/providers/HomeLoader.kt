package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Home page category loader.
internal suspend fun CoroutineScope.loadHome(): List<Category> = try {
    // All ten requests start before any await, so they run concurrently and the wait is set by the
    // slowest, not their sum.
    val recentDeferred = async { recentItems() }
    val moviesDeferred = async { movieItems() }
    val tvSeriesDeferred = async { tvSeriesItems() }
    val ongoingDeferred = async { ongoingItems() }
    val animeDeferred = async { animeItems() }
    val hanhDongDeferred = async { hanhDongItems() }
    val tinhCamDeferred = async { tinhCamItems() }
    val coTrangDeferred = async { coTrangItems() }
    val phieuLuuDeferred = async { phieuLuuItems() }
    val kinhDiDeferred = async { kinhDiItems() }

    // A failed request rethrows at its await, and the catch below then returns no categories at
    // all.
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
        // Featured reuses the recent list, capped at its first 10 items; both recent rows are
        // added even when empty.
        add(Category("Featured", recent.data.take(10).map { OnflixProvider.toShow(it) }))
        add(Category("Phim Mới Cập Nhật", recent.data.map { OnflixProvider.toShow(it) }))

        // Every other row is skipped when its list is empty.
        if (movies.data.isNotEmpty())     add(Category("Phim Lẻ", movies.data.map { OnflixProvider.toShow(it) }))
        if (series.data.isNotEmpty())     add(Category("Phim Bộ", series.data.map { OnflixProvider.toShow(it) }))
        if (ongoing.data.isNotEmpty())    add(Category("Phim Đang Chiếu", ongoing.data.map { OnflixProvider.toShow(it) }))
        if (anime.data.isNotEmpty())      add(Category("Hoạt Hình", anime.data.map { OnflixProvider.toShow(it) }))
        if (action.data.isNotEmpty())     add(Category("Hành Động", action.data.map { OnflixProvider.toShow(it) }))
        if (romance.data.isNotEmpty())    add(Category("Tình Cảm", romance.data.map { OnflixProvider.toShow(it) }))
        if (history.data.isNotEmpty())    add(Category("Cổ Trang", history.data.map { OnflixProvider.toShow(it) }))
        if (adventure.data.isNotEmpty())  add(Category("Phiêu Lưu", adventure.data.map { OnflixProvider.toShow(it) }))
        if (horror.data.isNotEmpty())     add(Category("Kinh Dị", horror.data.map { OnflixProvider.toShow(it) }))
    }
} catch (e: Exception) {
    Log.e("OnflixProvider", "Error getting home: ", e)
    emptyList()
}
