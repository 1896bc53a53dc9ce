/*
 * Runs the main screen's background checks and update flow and passes their outcomes to the UI as
 * one-shot events. Player events and main-screen events each travel through an unlimited channel
 * exposed as a flow, so every event is buffered until a collector takes it and is consumed once.
 * Subscription info is checked on creation, and an update check falls through to a notification
 * check when no new version is offered. Each check keeps its own last-run stamp and minimum
 * interval and cancels any earlier job of the same kind before launching. Download and install run
 * on the IO dispatcher and report failures as FailedUpdate events.
 */
package com.selnelor.streambox.activities.main

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.models.NotificationInfo
import com.selnelor.streambox.models.UpdateInfo
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.InAppUpdater
import com.selnelor.streambox.utils.NetworkErrorHandler
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    sealed class SinglePlayerEvent {
        /**
         * Carries the page url, the resolved stream url and an optional subtitle, which may be
         * null.
         */
        data class FetchStreamURL(val url: String,
                                  val streamurl: String,
                                  val subtitle : String?) : SinglePlayerEvent()
        data class ErrorFetchingStreamURL(val error: Exception) : SinglePlayerEvent()
        object ExitPlayerScreen : SinglePlayerEvent()
    }


    sealed class MainSingleEvent {
        data class ShowNotification(val notificationInfo: NotificationInfo) : MainSingleEvent()
        data object ShowNetworkErrorDialog : MainSingleEvent() {
            override fun toString(): String {
                return "ShowNetworkErrorDialog"
            }
        }
        data class SuccessCheckingUpdate(val updateInfo: UpdateInfo) : MainSingleEvent()
        /**
         * Progress plus downloaded and total amounts from the download callback; downloadUpdate
         * first sends all zeros before any bytes arrive.
         */
        data class DownloadingUpdate(val progress: Int, val downloaded : Double, val total: Double) : MainSingleEvent()
        data class SuccessDownloadingUpdate(val apk: File) : MainSingleEvent()
        data object InstallingUpdate : MainSingleEvent() {
            override fun toString(): String {
                return "InstallingUpdate"
            }
        }
        data class FailedUpdate(val error: Exception) : MainSingleEvent()
    }

    private val singlePlayerChannel = Channel<SinglePlayerEvent>(Channel.UNLIMITED)
    /**
     * With receiveAsFlow, each event goes to one collector only, so two collectors would split the
     * events between them.
     */
    val singlePlayerEventStateFlow = singlePlayerChannel.receiveAsFlow()

    private val mainSingleEventChannel = Channel<MainSingleEvent>(Channel.UNLIMITED)
    val mainSingleEventStateFlow = mainSingleEventChannel.receiveAsFlow()



    private val logTag = "MainViewModel"


    // Rate Limiting
    private val MIN_CHECK_UPDATE_INTERVAL_MS = 300_000L // 5 Min
    private val MIN_CHECK_NOTIFICATION_INTERVAL_MS = 3_600_000L // 60 Min
    private val MIN_CHECK_SUB_INFO_INTERVAL_MS = 120_000L // 2 Min

    /**
     * Starting at zero means the first call always passes the interval check, since the current
     * time minus zero far exceeds any interval.
     */
    private var lastCheckUpdateTime = 0L
    private var lastCheckNotificationTime = 0L
    private var lastCheckSubInfoTime = 0L

    init {
        // Runs on creation; later calls within two minutes of this one return early.
        checkSubInfo()


    }


    /**
     * Non-suspending, so the download progress callback can post events directly.
     */
    private fun emitMainSingleEvent(event: MainSingleEvent) {
        // The channel is unlimited, so trySend never fails while it is open; events keep their order.
        mainSingleEventChannel.trySend(event)
    }

    /**
     * Each call launches its own coroutine; with an unlimited channel the send does not suspend.
     */
    fun emitSinglePlayerEvent(event: SinglePlayerEvent) {
        viewModelScope.launch {
            singlePlayerChannel.send(event)
        }
    }

    fun checkAndDeleteAPKFile(context: Context) {
        viewModelScope.launch {
            InAppUpdater.checkAndDeleteAPKFiles(context)
        }
    }

    private var checkNotificationJob: Job? = null

    fun checkNotification() {

        val now = System.currentTimeMillis()
        // Example: a check at 1_000_000 ms and a call at 2_000_000 ms differ by 1_000_000, below
        // 3_600_000, so the call returns.
        if (now - lastCheckNotificationTime < MIN_CHECK_NOTIFICATION_INTERVAL_MS) {
            return
        }
        checkNotificationJob?.cancel()

        checkNotificationJob = viewModelScope.launch {
            try {
                // The stamp is set before the request, so a failed request also waits out the full
                // hour.
                lastCheckNotificationTime = System.currentTimeMillis()

                val notificationInfo = AppProvider.checkNotificationInfo()
                // A null result sends no event.
                notificationInfo?.let {
                    mainSingleEventChannel.send(MainSingleEvent.ShowNotification(
                        it
                    ))
                }
            } catch (e : Exception) {
                // The dialog is sent only when the handler returns true; any other exception ends
                // the job silently.
                if (NetworkErrorHandler.handleNetworkError(e)) {
                    mainSingleEventChannel.send(
                        MainSingleEvent.ShowNetworkErrorDialog
                    )
                }

            }
        }
    }

    private var checkSubInfoJob: Job? = null
    fun checkSubInfo() {

        val now = System.currentTimeMillis()

        if (now - lastCheckSubInfoTime < MIN_CHECK_SUB_INFO_INTERVAL_MS) {
            return
        }
        checkSubInfoJob?.cancel()

        checkSubInfoJob = viewModelScope.launch {
            try {
                lastCheckSubInfoTime = System.currentTimeMillis()

                // Only a thrown exception produces an event here; the result itself is not used.
                AppProvider.checkSubInfo()
            } catch (e : Exception) {
                if (NetworkErrorHandler.handleNetworkError(e)) {
                    mainSingleEventChannel.send(
                        MainSingleEvent.ShowNetworkErrorDialog
                    )
                }
            }
        }
    }

    private var checkUpdateJob: Job? = null
    fun checkUpdate() {

        val now = System.currentTimeMillis()

        if (now - lastCheckUpdateTime < MIN_CHECK_UPDATE_INTERVAL_MS) {
            return
        }
        checkUpdateJob?.cancel()


        checkUpdateJob = viewModelScope.launch {
            try {
                lastCheckUpdateTime = System.currentTimeMillis()
                // A fixed version string is passed to the update check.
                val updateInfo = AppProvider.checkUpdateInfo("4.2.1")

                if (!updateInfo.isNewVersion()) {
                    // Notifications are checked only when no update is offered, and this call
                    // still goes through its own hourly limit.
                    checkNotification()
                } else {
                    mainSingleEventChannel.send(
                        MainSingleEvent.SuccessCheckingUpdate(
                            updateInfo
                        )
                    )
                }

            } catch (e : Exception) {
                if (NetworkErrorHandler.handleNetworkError(e)) {
                    mainSingleEventChannel.send(
                        MainSingleEvent.ShowNetworkErrorDialog
                    )
                }
            }
        }
    }



    fun downloadUpdate(context: Context, updateInfo: UpdateInfo) {
        // No job is stored here, so this path has no rate limit and no cancellation of earlier
        // calls.
        viewModelScope.launch(Dispatchers.IO) {
            // Sent before cleanup and download begin, so the UI can show progress at once.
            mainSingleEventChannel.send(MainSingleEvent.DownloadingUpdate(0, 0.0, 0.0))
            try {
                // Old APK files are removed before the new one is fetched.
                InAppUpdater.checkAndDeleteAPKFiles(context)
                val apkFile = InAppUpdater.downloadApk(updateInfo.downloadURL, updateInfo.latestVersion) { progress, downloadedMB, totalMB ->
                    emitMainSingleEvent(MainSingleEvent.DownloadingUpdate(progress, downloadedMB, totalMB))
                }
                // Sent only after downloadApk returns the file; any exception from it becomes
                // FailedUpdate instead.
                mainSingleEventChannel.send(MainSingleEvent.SuccessDownloadingUpdate(apkFile))
            } catch (e: Exception) {
                mainSingleEventChannel.send(MainSingleEvent.FailedUpdate(e))
            }
        }
    }
    fun installUpdate(context: Context, apk: File) {
        viewModelScope.launch(Dispatchers.IO) {
            // InstallingUpdate is sent before the attempt, so a failure reaches the UI as a
            // FailedUpdate after it.
            mainSingleEventChannel.send(MainSingleEvent.InstallingUpdate)
            try {
                // The installer receives a file URI built from the downloaded APK's path.
                val apkFileUri = Uri.fromFile(apk)
                InAppUpdater.installApk(context, apkFileUri)
            } catch (e: Exception) {
                mainSingleEventChannel.send(MainSingleEvent.FailedUpdate(e))
            }
        }
    }

}
