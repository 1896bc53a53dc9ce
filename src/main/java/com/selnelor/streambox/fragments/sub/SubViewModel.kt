/*
 * Runs the subscription screen's network requests in viewModelScope and reports each stage as a
 * one-off SubSingleEvent. Each public call sends a loading event first, then a success or failure
 * event. Failures also go to NetworkErrorHandler. Events pass through an unbounded channel exposed
 * as a flow, so they wait until a collector reads them.
 */
package com.selnelor.streambox.fragments.sub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.models.QRRequestBody
import com.selnelor.streambox.models.SubInfo
import com.selnelor.streambox.models.SubInitialize
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.NetworkErrorHandler
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SubViewModel: ViewModel() {
    private val logTag = "SubViewModel"
    /**
     * initialize uses Loading, Success and FailedInitialize, checkSubInfo uses LoadingSubInfo and
     * SuccessSubInfo, and fetchQR uses LoadingQR and SuccessQR; Failed is shared, so it alone does
     * not tell which request failed.
     */
    sealed class SubSingleEvent {
        data class Success(val subInitialize: SubInitialize, val subInfo: SubInfo): SubSingleEvent()
        data object Loading: SubSingleEvent()
        data class Failed(val error: Exception): SubSingleEvent()
        data class FailedInitialize(val error: Exception): SubSingleEvent()
        data class SuccessSubInfo(val subInfo: SubInfo): SubSingleEvent()
        data object LoadingSubInfo: SubSingleEvent()

        data class SuccessQR(val url: String): SubSingleEvent()

        data object LoadingQR: SubSingleEvent()
    }

    /**
     * With UNLIMITED capacity, send never suspends, and an event sent while nothing collects is
     * kept.
     */
    private val subSingleEventChannel = Channel<SubSingleEvent>(Channel.UNLIMITED)
    /**
     * Each event reaches only one collector and is gone once read.
     */
    val subSingleEventStateFlow = subSingleEventChannel.receiveAsFlow()


    fun checkSubInfo() {
        viewModelScope.launch {
            try {
                subSingleEventChannel.send(SubSingleEvent.LoadingSubInfo)
                val subInfo = AppProvider.getSubInfo()
                subSingleEventChannel.send(SubSingleEvent.SuccessSubInfo(subInfo))
                // This is handed to AppProvider only after the success event is queued.
                AppProvider.emitSubInfo(subInfo)
            } catch (e: Exception) {
                NetworkErrorHandler.handleNetworkError(e)
                subSingleEventChannel.send(SubSingleEvent.Failed(e))
            }
        }
    }

    fun fetchQR(subItemId : Int) {
        viewModelScope.launch {
            try {
                subSingleEventChannel.send(SubSingleEvent.LoadingQR)
                // A null agencyCode falls back to "1".
                val qrRequestBody = QRRequestBody(
                    itemId = subItemId,
                    token = UserPreferences.token,
                    agencyCode = UserPreferences.agencyCode ?: "1"
                )
                val response = AppProvider.fetchQRInfo(qrRequestBody)
                subSingleEventChannel.send(SubSingleEvent.SuccessQR(response.imageSrc ))
            } catch (e: Exception) {
                NetworkErrorHandler.handleNetworkError(e)
                subSingleEventChannel.send(SubSingleEvent.Failed(e))
            }
        }

    }
    /**
     * Returns the launched Job so the caller can cancel or join it.
     */
    fun initialize() = viewModelScope.launch {
        // runCatching also swallows any exception thrown by the send in the catch block.
        runCatching {
            subSingleEventChannel.send(SubSingleEvent.Loading)
            try {
                // Both requests run concurrently; if either throws, coroutineScope cancels the
                // other and rethrows into the catch.
                coroutineScope {
                    val subInitializeDeferred = async { AppProvider.subInitialize() }
                    val subInfoDeferred = async { AppProvider.getSubInfo() }
                    val subInitialize = subInitializeDeferred.await()
                    val subInfo = subInfoDeferred.await()
                    subSingleEventChannel.send(SubSingleEvent.Success(subInitialize, subInfo))
                }
            } catch (e: Exception) {
                NetworkErrorHandler.handleNetworkError(e)
                subSingleEventChannel.send(SubSingleEvent.FailedInitialize(e))
            }
        }
    }
}
