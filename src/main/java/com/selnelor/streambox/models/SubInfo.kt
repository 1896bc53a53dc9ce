package com.selnelor.streambox.models

/**
 * A device's subscription: its token, the date it runs to (null when never activated), and
 * whether it has run out.
 */
data class SubInfo(
    val token: String,
    val date: String?,
    val isExpired: Boolean,
)
