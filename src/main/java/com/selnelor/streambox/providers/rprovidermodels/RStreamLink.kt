/*
 * One link with its type, a default flag and a subtitle list that may be null.
 */
package com.selnelor.streambox.providers.rprovidermodels

data class RStreamLink(
    val id: String,
    val name: String,
    val type: String,
    val default: Boolean,
    val url: String,
    val subtitles: List<RSubtitle>?
)
