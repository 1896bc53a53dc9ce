/*
 * Image record holding a url, a type string, and width and height values.
 */
package com.selnelor.streambox.providers.rprovidermodels

data class RPmImage(
    val url: String,
    val type: String,
    val width: Int,
    val height: Int
)
