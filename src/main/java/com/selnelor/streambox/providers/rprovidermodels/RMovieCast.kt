/*
 * Gson model pairing a cast_id key with its nested cast object.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RMovieCast(

    @SerializedName("cast_id")
    val castId: String,

    @SerializedName("cast")
    val cast: RCast

)
