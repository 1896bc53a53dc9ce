/*
 * A request body carrying a single URL string.
 */
package com.selnelor.streambox.models

data class RRequestBody(
    val url: String,
)
