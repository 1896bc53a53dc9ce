/*
 * Subtitle track given by its URL and label, with a flag marking the default.
 */
package com.selnelor.streambox.providers.rprovidermodels

data class RSubtitle(
    val url: String,
    val label: String,
    val default: Boolean
)
