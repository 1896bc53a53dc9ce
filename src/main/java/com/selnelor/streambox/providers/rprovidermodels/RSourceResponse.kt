/*
 * Top-level container that holds a list of RSource entries.
 */
package com.selnelor.streambox.providers.rprovidermodels

data class RSourceResponse(
    val sources: List<RSource>
)
