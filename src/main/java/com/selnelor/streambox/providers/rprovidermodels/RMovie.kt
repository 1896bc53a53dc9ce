/*
 * Gson-mapped movie record whose JSON keys are bound through SerializedName, and whose imdb_rating
 * value goes through a custom adapter. The image accessors read the nested images object on every
 * call instead of caching it. As a result, latestMedia, coverImages and backgroundImages always
 * follow the current posters and backdrops lists.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class RMovie(
    @SerializedName("_id") val id: String,
    @SerializedName("original_title") val originalTitle: String,
    @SerializedName("english_title") val englishTitle: String,
    val title: String,
    val slug: String,
    val overview: String,
    @SerializedName("release_date") val releaseDate: String,
    val runtime: Int,
    val type: Int,
    @JsonAdapter(ImdbRatingDeserializer::class)
    @SerializedName("imdb_rating")
    val imdbRating: String?,
    @SerializedName("latest_episode") val latestEpisode: Map<String, Int>? = emptyMap(),
    val images: RImages,
    val genres: List<RGenre>,
    @SerializedName("video_preview") val videoPreview: String? = null,
    val quality: String,
    val year: Int? = null

) {
    /**
     * The first poster and the first backdrop. These are computed from images, so Gson neither
     * reads nor writes them.
     */
    data class LatestMedia(val poster: RImage?, val backdrop: RImage?)

    /**
     * Built fresh on each read; a field is null when its list is empty.
     */
    val latestMedia: LatestMedia
        get() = LatestMedia(posterImage(), bannerImage())

    val coverImages: List<RImage>?
        get() = images.posters

    val backgroundImages: List<RImage>?
        get() = images.backdrops

    /**
     * Returns null rather than throwing when there are no posters.
     */
    fun posterImage(): RImage? = images.posters.firstOrNull()

    fun bannerImage(): RImage? = images.backdrops.firstOrNull()
}
