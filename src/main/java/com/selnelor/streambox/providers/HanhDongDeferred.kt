package com.selnelor.streambox.providers

/**
 * Fetches only page 1, at most 20 items, for genre "hanh-dong"; errors reach the caller.
 */
internal suspend fun hanhDongDeferred(): OnflixProvider.MovieListResponse =
    OnflixProvider.service.filter(genre = "hanh-dong", page = 1, limit = 20)
