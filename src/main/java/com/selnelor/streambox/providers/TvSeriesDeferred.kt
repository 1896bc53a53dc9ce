/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugLoaiPhim "phim-bo".
 */
package com.selnelor.streambox.providers

internal suspend fun tvSeriesDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugLoaiPhim = "phim-bo", page = 1, perPage = 20)
