/*
 * Fetches page 1 of the anime list, and exceptions reach the caller.
 */
package com.selnelor.streambox.providers

internal suspend fun getHomeAnimeDeferred(): KProvider.MovieListResponse {
        return KProvider.service.getListByType(ListType.ANIME.value, 1)
    }
