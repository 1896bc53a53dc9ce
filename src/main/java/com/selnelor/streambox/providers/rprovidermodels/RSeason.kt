/*
 * Season record; Gson's SerializedName maps JSON keys such as _id, air_date and season_number onto
 * its fields.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RSeason(
    @SerializedName("_id") val id: String,
    val name: String,
    @SerializedName("air_date") val airDate: String? = null,
    @SerializedName("episode_count") val episodeCount: Int,
    @SerializedName("season_number") val seasonNumber: Int,
    val episodes: List<REpisode>
)
