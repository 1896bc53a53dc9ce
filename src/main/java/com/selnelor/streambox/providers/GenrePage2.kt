/*
 * Fetches page two of a genre listing after stripping plus signs from the slug.
 */
package com.selnelor.streambox.providers

internal suspend fun genrePage2(genreSlug: String) = NguonCProvider.service.byGenre(genreSlug.replace("+", ""), 2)
