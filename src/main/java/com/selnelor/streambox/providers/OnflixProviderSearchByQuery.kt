/*
 * Searches OnflixProvider's service for shows whose name matches a query on one results page,
 * converting each item to a Show.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Show

suspend fun searchByQuery(query: String, page: Int): List<Show> {
    return try {
        with(OnflixProvider) {
            service.filter(name = query, page = page).data.map { it.toShow() }
        }
    } catch (e: Exception) {
        // Any exception is logged here and yields an empty list, so callers cannot tell a failed
        // search from no matches.
        Log.e("OnflixProvider", "Error searching by query: ", e)
        emptyList()
    }
}
