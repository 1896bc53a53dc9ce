/*
 * Generic wrapper that pairs a status flag and message with a typed result payload.
 */
package com.selnelor.streambox.providers.rprovidermodels

data class RResult<T>(
    val status: Boolean,
    val msg: String,
    val result: T
)
