/*
 * Picks recommendations from one randomly chosen genre by querying the first page of up to 30
 * titles, dropping the current title, shuffling, and keeping at most 20.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Show

suspend fun loadRecommended(genres: List<Genre>, currentId: String): List<Show> {
    return try {
        // random() throws on an empty list, so this returns early instead.
        if (genres.isEmpty()) return emptyList()
        val randomTag = genres.random().id
        val recommendedList = OnflixProvider.service.filter(slugTheLoai = randomTag, page = 1, perPage = 30).data
        recommendedList.filter { it.slug != currentId }.shuffled().take(20).map { with(OnflixProvider) { it.toShow() } }
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting recommended: ", e)
        emptyList()
    }
}
