/*
 * Passes the genres and current id unchanged to NguonCProvider.getRecommended and returns its
 * list.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Show

suspend fun movieRecommendations(
    genres: List<Genre>,
    currentId: String
): List<Show>
{
    return NguonCProvider.getRecommended(genres, currentId)
}
