/*
 * Suspends to fetch page 1, 20 per page, via service.getMovies, passing no slug.
 */
package com.selnelor.streambox.providers

internal suspend fun recentDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.getMovies(1, 20)
