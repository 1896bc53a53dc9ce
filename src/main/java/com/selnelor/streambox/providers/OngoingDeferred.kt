/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugLoaiPhim "phim-dang-chieu".
 */
package com.selnelor.streambox.providers

internal suspend fun ongoingDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugLoaiPhim = "phim-dang-chieu", page = 1, perPage = 20)
