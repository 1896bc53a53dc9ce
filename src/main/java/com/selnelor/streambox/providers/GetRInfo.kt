/*
 * Sends the given request body to service.getRInfo on the IO dispatcher, wrapping the call in
 * retryWithBackoff(3) and returning its RInfo.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.RInfo
import com.selnelor.streambox.models.RRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppProvider.getRInfo(body: RRequestBody): RInfo = withContext(Dispatchers.IO) {
    retryWithBackoff(3) {
        service.getRInfo(body)
    }
}
