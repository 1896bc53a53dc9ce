/*
 * Requests page 1 of the movie-type list, capped at 64 entries.
 */
package com.selnelor.streambox.providers

internal suspend fun fetchHomeMovies() =
    KProvider.service.getListByType(ListType.MOVIE.value, page = 1, limit = 64)
