/*
 * Gson model of a genre, with _id mapped to id and a nullable code.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RGenre(
    @SerializedName("_id") val id: String,
    val name: String,
    val code: String? = null
)
