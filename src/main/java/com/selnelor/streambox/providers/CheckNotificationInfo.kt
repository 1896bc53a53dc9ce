/*
 * Reads the notification field of service.checkNotification() on the IO dispatcher, wrapped in
 * retryWithBackoff(3); the result may be null.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.NotificationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppProvider.checkNotificationInfo(): NotificationInfo? = withContext(Dispatchers.IO) {
    retryWithBackoff(3) {
        service.checkNotification().notification
    }
}
