/*
 * Requests page 1 of the newest movies for the device's current calendar year.
 */
package com.selnelor.streambox.providers

import java.util.Calendar

internal suspend fun fetchHomeRecent(): KProvider.MovieListResponse {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    return KProvider.service.getNewestMovies(currentYear, 1)
}
