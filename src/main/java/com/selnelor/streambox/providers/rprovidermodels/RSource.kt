/*
 * Source entry with an id, a name, an image and its list of content items.
 */
package com.selnelor.streambox.providers.rprovidermodels

data class RSource(
    val id: String,
    val name: String,
    val image: RPmImage,
    val contents: List<RContent>
)
