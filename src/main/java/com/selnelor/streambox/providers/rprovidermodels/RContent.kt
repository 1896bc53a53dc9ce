/*
 * Gson model of a named content group with a grid number and RStream entries.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RContent(
    val id: String,
    val name: String,
    @SerializedName("grid_number") val gridNumber: Int,
    val streams: List<RStream>
)
