/*
 * Loads one page of genre slug "hoat-hinh" as Shows, logging failures and returning an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.providers.OnflixProvider.service
import com.selnelor.streambox.providers.OnflixProvider.toShow

internal suspend fun getAnimeMovies(page: Int): List<Show> {
    return try {
        // perPage is not passed, so the service default applies, unlike fetchAnimeHome.
        val res = service.filter(slugTheLoai = "hoat-hinh", page = page)
        res.data.map { it.toShow() }
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting anime: ", e)
        emptyList()
    }
}
