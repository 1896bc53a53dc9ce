/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugLoaiPhim "phim-le".
 */
package com.selnelor.streambox.providers

internal suspend fun moviesDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugLoaiPhim = "phim-le", page = 1, perPage = 20)
