/*
 * Fetches page one of a genre listing after stripping plus signs from the slug.
 */
package com.selnelor.streambox.providers

internal suspend fun genrePage1(genreSlug: String) = NguonCProvider.service.byGenre(genreSlug.replace("+", ""), 1)
