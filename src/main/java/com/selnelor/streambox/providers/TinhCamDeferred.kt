/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugTheLoai "tinh-cam".
 */
package com.selnelor.streambox.providers

internal suspend fun tinhCamDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugTheLoai = "tinh-cam", page = 1, perPage = 20)
