/*
 * Gson model of a collections response, binding the collections list and the totalPages count.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RMovieCategoryWrapper(

    @SerializedName("collections")
    val collections: List<RMovieCategory>,

    @SerializedName("totalPages")
    val totalPages: Int

)
