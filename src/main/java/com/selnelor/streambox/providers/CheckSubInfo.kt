/*
 * Loads subscription info on the IO dispatcher and passes it to emitSubInfo, so callers get the
 * result through that emitter.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.SubInfo
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppProvider.checkSubInfo() = withContext(Dispatchers.IO) {
    try {
        val subInfo = getSubInfo()
        emitSubInfo(subInfo)
    } catch (e: Exception) {
        // Any exception from getSubInfo or the first emit lands here, and a fallback holding the
        // stored token is emitted instead.
        emitSubInfo(SubInfo(UserPreferences.token, null, true))
    }
}
