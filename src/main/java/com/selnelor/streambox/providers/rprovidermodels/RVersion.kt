/*
 * Version entry whose id comes from the JSON key _id, paired with an integer type.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RVersion(
    @SerializedName("_id") val id: String,
    val type: Int
)
