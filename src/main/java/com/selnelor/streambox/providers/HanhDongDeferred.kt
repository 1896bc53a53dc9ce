/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugTheLoai "hanh-dong".
 */
package com.selnelor.streambox.providers

internal suspend fun hanhDongDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugTheLoai = "hanh-dong", page = 1, perPage = 20)
