/*
 * Gson model grouping the poster, horizontal poster and backdrop RImage lists; horizontal_posters
 * maps to horizontalPosters.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RImages(
    val posters: List<RImage>,
    @SerializedName("horizontal_posters") val horizontalPosters: List<RImage>,
    val backdrops: List<RImage>
)
