/*
 * Suspends to fetch page 1, 20 per page, via service.filter with slugTheLoai "kinh-di".
 */
package com.selnelor.streambox.providers

internal suspend fun kinhDiDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(slugTheLoai = "kinh-di", page = 1, perPage = 20)
