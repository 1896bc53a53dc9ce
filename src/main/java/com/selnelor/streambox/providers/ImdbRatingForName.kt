/*
 * Fetches an IMDb rating for a title through NguonCProvider.omdbService, returning null when the
 * response is not "True", the rating is blank or unparseable, or any exception occurs.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

suspend fun imdbRatingForName(originalName: String): Double? {
    return try {
        // Clean up season information before the OMDB search
        // Remove "(Season X)" patterns, trim, and join words with "+"
        val cleanName = originalName
            .replace(Regex("""\s*\(Season\s+\d+\)""", RegexOption.IGNORE_CASE), "")
            .trim()
            .replace(" ", "+")
        
        Log.d("NguonCProvider", "Calling OMDB API for: $cleanName (original: $originalName)")
        // For example, "The Office (Season 3)" is sent as "The+Office".
        val response = NguonCProvider.omdbService.getMovieInfo(cleanName)
        Log.d("NguonCProvider", "OMDB Response: ${response.Response}, Rating: ${response.imdbRating}")
        
        if (response.Response == "True" && !response.imdbRating.isNullOrBlank()) {
            val rating = response.imdbRating.toDoubleOrNull()
            Log.d("NguonCProvider", "IMDb rating for $originalName: $rating")
            rating
        } else {
            Log.d("NguonCProvider", "No IMDb rating found for $originalName")
            null
        }
    } catch (e: Exception) {
        // Network or parsing failures end here, so they reach callers as null, not as exceptions.
        Log.e("NguonCProvider", "Error getting IMDB rating for $originalName: ", e)
        null
    }
}
