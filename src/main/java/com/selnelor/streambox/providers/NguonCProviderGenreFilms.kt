/*
 * Fetches the requested genre's first page of films, stripping every '+' from its id.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre

suspend fun NguonCProvider.genreFilms(genre: Genre): NguonCProvider.FilmListResponse {
    val slug = genre.id.replace("+", "")
    return service.byGenre(slug, 1)
}
