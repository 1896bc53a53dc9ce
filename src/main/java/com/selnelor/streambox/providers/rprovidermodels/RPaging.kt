/*
 * Generic paged response for any item type, mapping item_count and page_count to camel-case
 * fields.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.annotations.SerializedName

data class RPaging<T>(
    val items: List<T>,
    @SerializedName("item_count") val itemCount: Int,
    @SerializedName("page_count") val pageCount: Int
)
