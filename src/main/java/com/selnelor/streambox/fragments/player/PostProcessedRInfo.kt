/*
 * Sends an RInfo through AppProvider.postRInfo and never rethrows. A failure that is an Exception
 * goes to NetworkErrorHandler, while other Throwables are silently dropped.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.RInfo
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.NetworkErrorHandler

internal suspend fun postProcessedRInfo(rInfo: RInfo, model: PlayerViewModel) {
    runCatching {
        AppProvider.postRInfo(rInfo)
    }.onFailure {
        model.logTag
        val ex = it
        if (ex is Exception) {
            NetworkErrorHandler.handleNetworkError(ex)
        }
    }
}
