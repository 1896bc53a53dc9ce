/*
 * Builds recommendations for a show by picking one of its genres at random and loading the first
 * page of that genre through TruyenQQProvider. From that page it keeps only TvShow entries other
 * than this show, in shuffled order. A show with no genres, or any exception, yields an empty
 * list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow

suspend fun TvShow.getRecommended(): List<Show> {
    return try {
        if (genres.isEmpty()) return emptyList()
        val randomGenre = genres.random()
        val genreKey = randomGenre.id
        Log.d("TruyenQQProvider", "Selected genre for recommendations: ${randomGenre.name} (id: $genreKey)")
        val genre = TruyenQQProvider.getGenre(genreKey, 1)
        val candidates = genre.shows.filterIsInstance<TvShow>()
            .filter { it.id != id }
        Log.d("TruyenQQProvider", "Found ${candidates.size} items from genre: ${randomGenre.name}")
        // The result is always shuffled, and longer lists are cut to 30: for example, 45
        // candidates give 30 and 12 give 12.
        val recs = candidates
            .let { list -> if (list.size > 30) list.shuffled().take(30) else list.shuffled() }
        Log.d("TruyenQQProvider", "Final recommendations count: ${recs.size}")
        recs
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "getRecommended error", e)
        emptyList()
    }
}
