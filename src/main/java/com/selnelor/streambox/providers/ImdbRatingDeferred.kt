/*
 * Uses the original name, or the display name when it is blank, as the IMDb rating lookup key.
 */
package com.selnelor.streambox.providers

internal suspend fun imdbRatingDeferred(detail: NguonCProvider.MovieDetail): Double? {
    val englishName = detail.original_name?.takeIf { it.isNotBlank() } ?: detail.name
    println(">>> $englishName")
    return if (englishName!=null && englishName.isNotBlank()) NguonCProvider.getImdbRating(englishName) else null
}
