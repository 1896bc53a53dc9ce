/*
 * Declares what every content source implements: home rows, search, paged lists, details, episodes
 * by season, servers and video. Most list and detail calls return nullable types, while search,
 * getServers and getVideo do not. The companion holds the fixed list of sources.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video

interface Provider {

    val name: String
    val displayName: String
    val logo: String
    val language: String

    suspend fun getHome(): List<Category>?

    suspend fun search(query: String, page: Int = 1): List<AppAdapter.Item>

    suspend fun getMovies(page: Int): List<Movie>?

    suspend fun getTvShows(page: Int): List<TvShow>?

    suspend fun getAnimeMovies(page: Int): List<Show>?

    suspend fun getCinemaMovies(page: Int): List<Movie>?

    suspend fun getRealTVShows(page: Int): List<TvShow>?

    suspend fun getMovie(id: String): Movie?

    suspend fun getTvShow(id: String): TvShow?

    suspend fun getEpisodesBySeason(seasonId: String): List<Episode>?

    suspend fun getGenre(id: String, page: Int): Genre?

    suspend fun getPeople(id: String, page: Int): People?

    suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server>

    /**
     * Takes a Video.Server of the kind getServers returns and resolves the playable Video.
     */
    suspend fun getVideo(server: Video.Server): Video

    companion object {
        /**
         * Seven sources in a fixed order; each entry is referenced directly, so the same instance
         * is shared wherever this list is read.
         */
        val providers: List<Provider> =
            listOf(RProvider, KProvider, XProvider, NguonCProvider, TruyenQQProvider, OTruyenProvider, OnflixProvider)
    }
}
