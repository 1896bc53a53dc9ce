package com.selnelor.streambox.providers

import com.selnelor.streambox.providers.rprovidermodels.RGenre

/**
 * Any failure of the first call triggers the fallback. A fallback failure reaches the caller.
 */
internal suspend fun fetchGenresOrFallback(): List<RGenre> {
    return try {
        RProvider.service.getGenres()
    } catch (e: Throwable) {
        // The plain genre list failed; fall back to the wrapped endpoint.
        RProvider.service.getGenresWrapper().result
    }
}
