/*
 * Stream record; Gson maps the JSON key stream_links onto streamLinks.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RStream(
    val id: String,
    val name: String,
    @SerializedName("stream_links") val streamLinks: List<RStreamLink>
)
