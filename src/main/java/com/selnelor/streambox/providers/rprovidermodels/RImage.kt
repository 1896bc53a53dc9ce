/*
 * Gson model of one image with its id, path and integer type.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RImage(
    @SerializedName("_id") val id: String,
    val path: String,
    val type: Int
)
