/*
 * A notification's title and body text as two immutable strings.
 */
package com.selnelor.streambox.models

data class NotificationInfo(
    val title: String,
    val content: String,
)
