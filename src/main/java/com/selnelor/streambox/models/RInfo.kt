/*
 * A stream URL paired with an optional, nullable subtitle.
 */
package com.selnelor.streambox.models

data class RInfo(
    val streamUrl: String,
    val subtitle: String?,
)
