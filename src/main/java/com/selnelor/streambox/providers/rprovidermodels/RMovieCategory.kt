/*
 * Gson model of one named collection, mapping the _id key to id and listing its movies.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RMovieCategory(

    @SerializedName("_id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("movies")
    val movies: List<RMovie>

)
