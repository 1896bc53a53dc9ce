package com.selnelor.streambox.utils

import com.jakewharton.processphoenix.ProcessPhoenix
import com.selnelor.streambox.providers.AppProvider
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Decides what a failed request to the app's servers leads to.
 */
object NetworkErrorHandler {

    private val _networkErrorEventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Emits when a host stays unknown after the app has restarted for it: the whole app shows the
     * network-error exit dialog.
     */
    val networkErrorEventFlow: SharedFlow<Unit> = _networkErrorEventFlow.asSharedFlow()

    /**
     * An unknown host restarts the app once (Remote Config may bring other addresses), and after
     * that emits on [networkErrorEventFlow]. Returns true for any other network failure, for
     * which the caller shows the network-error dialog itself; false otherwise.
     */
    fun handleNetworkError(e: Exception): Boolean {
        if (e is UnknownHostException) {
            if (!UserPreferences.hasRestartedForUnknownHost) {
                UserPreferences.hasRestartedForUnknownHost = true
                AppProvider.applicationContext?.let { ProcessPhoenix.triggerRebirth(it) }
            } else {
                _networkErrorEventFlow.tryEmit(Unit)
            }
            return false
        }
        return e is IOException
    }
}
