/*
 * Builds up to 30 recommended shows from genre listings, leaving out the current show. A single
 * genre fetches its first two pages concurrently, while several genres each fetch page one
 * concurrently. supervisorScope keeps a failing fetch from cancelling its siblings.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Show
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

suspend fun recommendedShows(genres: List<Genre>, currentId: String): List<Show> = supervisorScope {
    try {
        if (genres.isEmpty()) return@supervisorScope emptyList()
        val allItems = mutableListOf<NguonCProvider.FilmItem>()

        // Here a failure of either page reaches the outer catch, so the whole result is empty.
        if (genres.size == 1) {
            val slug = genres.first().id
            val p1 = async { genrePage1(slug) }
            val p2 = async { genrePage2(slug) }
            allItems.addAll(p1.await().items.orEmpty())
            allItems.addAll(p2.await().items.orEmpty())
        } else {
            // A genre whose fetch fails is logged and skipped, and the other genres still
            // contribute.
            genres.map { async { genrePage1(it.id) } }.forEach {
                try {
                    allItems.addAll(it.await().items.orEmpty())
                } catch (e: Exception) {
                    Log.e("NguonCProvider", "Error getting genre recommendations: ", e)
                }
            }
        }

        // Items pass the provider filter and the current slug is removed. They are shuffled before
        // taking 30, so the picks vary between calls, and items that toShow cannot convert are
        // dropped.
        with(NguonCProvider) { allItems.filterAppropriate() }
            .filter { it.slug != currentId }
            .shuffled()
            .take(30)
            .mapNotNull { with(NguonCProvider) { it.toShow() } }
    } catch (e: Exception) {
        Log.e("NguonCProvider", "Error getting recommended shows: ", e)
        emptyList()
    }
}
