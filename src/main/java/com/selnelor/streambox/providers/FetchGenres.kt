package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

suspend fun fetchGenres(): List<KProvider.GenreResponse> {
    return try {
        // Adult genres are left out of the list
        KProvider.service.getGenres().filter { !it.name.contains("18+") }
    } catch (e: Exception) {
        // Any failure yields an empty list, so callers never see the exception.
        Log.e("KProvider", "Error getting genres: ", e)
        emptyList()
    }
}
