/*
 * Answers a search: a blank query returns the default genre items, and any other query returns one
 * remote page filtered with filterAppropriate and mapped with toShow.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.providers.NguonCProvider.defaultGenres
import com.selnelor.streambox.providers.NguonCProvider.filterAppropriate
import com.selnelor.streambox.providers.NguonCProvider.toShow

internal suspend fun searchItems(query: String, page: Int): List<AppAdapter.Item> {
    return try {
        // Empty and whitespace-only queries both take this branch, and the page number is then
        // ignored.
        if (query.isBlank()) {
            defaultGenres()
        } else {
            NguonCProvider.service.search(query, page)
                .items
                .orEmpty()
                .filterAppropriate()
                .mapNotNull { it.toShow() }
        }
    } catch (e: Exception) {
        // Errors from either branch are logged and produce an empty list.
        Log.e("NguonCProvider", "search error", e)
        emptyList()
    }
}
