/*
 * Passes the genres and show id on to NguonCProvider's recommendation lookup.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Show

internal suspend fun recommendationsDeferred(genres: List<Genre>, id: String): List<Show> {
    return NguonCProvider.getRecommended(genres, id)
}
