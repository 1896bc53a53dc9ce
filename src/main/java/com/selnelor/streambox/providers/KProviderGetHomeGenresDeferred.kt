/*
 * Fetches all genres and drops any whose name contains "18+". If the fetch throws, it logs the
 * error and returns an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

internal suspend fun getHomeGenresDeferred(): List<KProvider.GenreResponse> {
        return try {
            val allGenres = KProvider.service.getGenres()
            // Filter to exclude "18+" genre
            allGenres.filter { !it.name.contains("18+") }
        } catch (e: Exception) {
            Log.e("KProvider", "Error getting genres: ", e)
            emptyList()
        }
    }
