/*
 * Turns page 1 of a genre's listing into a shuffled Category named after the genre. It returns
 * null when the items are null or empty, or when any exception is thrown, which is logged.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Category

internal suspend fun genreCategory(genre: NguonCProvider.GenreInfo): Category? = try {
            // Plus signs are stripped from the slug, so "a+b" is requested as "ab".
            val raw = NguonCProvider.service.byGenre(genre.slug.replace("+", ""), 1)
            if ((raw.items ?: emptyList()).isEmpty()) null
            else Category(genre.name, with(NguonCProvider) { (raw.items ?: emptyList()).filterAppropriate().shuffled().mapNotNull { it.toShow() } })
        } catch (e: Exception) { Log.e("NguonCProvider", "Error getting genre ${genre.name}: ", e); null }
