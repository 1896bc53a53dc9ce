/*
 * Requests update info for the given version string on the IO dispatcher, wrapping the service
 * call in retryWithBackoff(3).
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.UpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppProvider.checkUpdateInfo(version: String): UpdateInfo = withContext(Dispatchers.IO) {
    retryWithBackoff(3) {
        service.checkUpdate(version)
    }
}
