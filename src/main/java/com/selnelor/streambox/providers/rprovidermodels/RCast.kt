/*
 * Gson model of a cast member, mapping the keys _id and profile_path.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RCast(
    @SerializedName("_id") val id: String,
    val name: String,
    @SerializedName("profile_path") val profilePath: String
)
