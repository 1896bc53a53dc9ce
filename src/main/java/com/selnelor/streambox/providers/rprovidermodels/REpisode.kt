/*
 * Gson model of one episode, with its episode and season numbers, image path and RVersion list.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

/**
 * Only airDate and airTime are nullable, and SerializedName maps snake_case keys such as
 * episode_number.
 */
data class REpisode(
    @SerializedName("_id") val id: String,
    @SerializedName("episode_number") val episodeNumber: Int,
    val name: String,
    @SerializedName("air_date") val airDate: String? = null,
    @SerializedName("air_time") val airTime: String? = null,
    @SerializedName("image_path") val imagePath: String,
    val versions: List<RVersion>,
    @SerializedName("season_number") val seasonNumber: Int
)
