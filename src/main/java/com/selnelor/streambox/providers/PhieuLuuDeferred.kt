/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugTheLoai "phieu-luu".
 */
package com.selnelor.streambox.providers

internal suspend fun phieuLuuDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugTheLoai = "phieu-luu", page = 1, perPage = 20)
