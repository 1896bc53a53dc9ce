/*
 * Fetches page 1 of the cinema list, and exceptions reach the caller.
 */
package com.selnelor.streambox.providers

internal suspend fun getHomeCinemaDeferred(): KProvider.MovieListResponse {
        return KProvider.service.getListByType(ListType.CINEMA.value, 1)
    }
