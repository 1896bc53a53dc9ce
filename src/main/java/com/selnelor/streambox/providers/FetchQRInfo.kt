/*
 * Posts the given QR request body to service.fetchQR on the IO dispatcher, wrapping the call in
 * retryWithBackoff(3) and returning its QRInfo.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.QRInfo
import com.selnelor.streambox.models.QRRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppProvider.fetchQRInfo(body: QRRequestBody): QRInfo = withContext(Dispatchers.IO) {
    retryWithBackoff(3) {
        service.fetchQR(body)
    }
}
