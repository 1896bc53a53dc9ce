/*
 * Wraps a single notification, which may be null.
 */
package com.selnelor.streambox.models

data class NotificationsWrapper(
    val notification: NotificationInfo?,
)
