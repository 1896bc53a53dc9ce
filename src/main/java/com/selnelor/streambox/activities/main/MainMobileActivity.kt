/*
 * Sets up the phone main screen in onCreate: Remote Config settings, defaults, a first fetch and
 * real-time updates, then the bottom navigation bound to the nav host, then collectors for the
 * view model's single events and for network errors, and a back handler. The update flow runs
 * through updateAppDialog: a check result replaces any open dialog, download events drive its
 * progress, success dismisses it and starts installation, and dismissing it asks the view model to
 * check for a notification. onResume starts a new update check each time the activity comes to the
 * front.
 */
package com.selnelor.streambox.activities.main

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.selnelor.streambox.BuildConfig
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.ActivityMainMobileBinding
import com.selnelor.streambox.ui.AppLayoutMobileDialog
import com.selnelor.streambox.ui.ErrorExitTvDialog
import com.selnelor.streambox.ui.ExitConfirmDialog
import com.selnelor.streambox.ui.NotificationMobileDialog
import com.selnelor.streambox.ui.UpdateAppMobileDialog
import com.selnelor.streambox.utils.NetworkErrorHandler
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.removeUrls
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * The main screen of the Mobile layout: the mobile graph with a bottom navigation. It starts Remote Config
 * and handles the main events (update, notification, network error, exit) as MainTvActivity does, with the
 * mobile dialogs.
 */
class MainMobileActivity : FragmentActivity() {
    /**
     * Set in onCreate before any view is used; reading it earlier throws.
     */
    private lateinit var binding: ActivityMainMobileBinding

    internal val viewModel: MainViewModel by viewModels()

    /**
     * Kept so that a new notification can dismiss the one already showing.
     */
    private var notificationDialog: Dialog? = null

    /**
     * Shared by the update event branches: a check result creates it, download events update it,
     * and a successful download or a new check result clears it.
     */
    internal var updateAppDialog: UpdateAppMobileDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // Debug builds may fetch on every request; other builds wait at least
            // configSettingsInit, 7200 seconds, between fetches.
            minimumFetchIntervalInSeconds = if (BuildConfig.DEBUG) 0L else configSettingsInit
        })
        // These XML defaults answer reads until fetched values are activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The first fetch activates its values as soon as it completes, and the finished task goes
        // to MainNavigationListener.
        remoteConfig.fetchAndActivate().addOnCompleteListener(MainNavigationListener(remoteConfig, 0))
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // A pushed update is only fetched; activating it here puts the new values in use.
                remoteConfig.activate().addOnCompleteListener(RemoteConfigCompleteListener())
            }

            // Real-time update errors are ignored, and the values already active stay in use.
            override fun onError(error: FirebaseRemoteConfigException) {}
        })

        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.navMainFragment.id) as NavHostFragment
        val navController = navHostFragment.navController

        // Never chosen: the phone's layout chooser, as MainTvActivity shows the TV one.
        if (UserPreferences.appLayout == null) {
            AppLayoutMobileDialog(this).show()
        }

        binding.bnvMain.setupWithNavController(navController)
        // setupWithNavController on the line before handles tab selection; reselecting the current
        // tab goes to MainNavigationListener.
        binding.bnvMain.setOnItemReselectedListener(MainNavigationListener(navController, 0))

        // Events are handled one at a time in the activity's lifecycle scope, so the delays below
        // also hold back the events after them, and collection stops when the activity is
        // destroyed.
        viewModel.mainSingleEventStateFlow.onEach { singleEvent ->
            when (singleEvent) {
                is MainViewModel.MainSingleEvent.SuccessCheckingUpdate -> {
                    delay(2_000L)
                    // The old dialog's dismiss listener is removed first, so replacing it does not
                    // call viewModel.checkNotification(); only dismissing the current dialog does.
                    updateAppDialog?.also { if (it.isShowing) { it.setOnDismissListener(null); it.dismiss() } }
                    updateAppDialog = null
                    UpdateAppMobileDialog(this, singleEvent.updateInfo).apply {
                        setOnUpdateClickListener {
                            viewModel.downloadUpdate(applicationContext, singleEvent.updateInfo)
                        }
                        setOnCancelClickListener { dismiss() }
                        // A forced update cannot be dismissed with back or by touching outside the
                        // dialog.
                        setCancelable(!singleEvent.updateInfo.isForceUpdate)
                        setCanceledOnTouchOutside(!singleEvent.updateInfo.isForceUpdate)
                        setOnDismissListener { viewModel.checkNotification() }
                        show()
                        updateAppDialog = this
                    }
                }

                is MainViewModel.MainSingleEvent.DownloadingUpdate -> {
                    updateAppDialog?.setLoading(true)
                    updateAppDialog?.setIndeterminate(true)
                    updateAppDialog?.setIsEnabledUpdateButton(false)
                    // A progress of 0 keeps the bar indeterminate; a progress of 40, for example,
                    // switches it to a determinate bar at 40.
                    if (singleEvent.progress > 0) {
                        updateAppDialog?.setIndeterminate(false)
                        updateAppDialog?.setProgress(singleEvent.progress)
                    }
                }

                is MainViewModel.MainSingleEvent.SuccessDownloadingUpdate -> {
                    // The dialog stays up for three seconds after the download finishes, then it
                    // closes and installation starts.
                    delay(3_000L)
                    updateAppDialog?.dismiss()
                    updateAppDialog = null
                    viewModel.installUpdate(applicationContext, singleEvent.apk)
                }

                is MainViewModel.MainSingleEvent.FailedUpdate -> {
                    // Resets the dialog so that the update button can be pressed again to retry.
                    updateAppDialog?.setIndeterminate(true)
                    updateAppDialog?.setLoading(false)
                    updateAppDialog?.setIsEnabledUpdateButton(true)
                    Toast.makeText(this, singleEvent.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                }

                is MainViewModel.MainSingleEvent.ShowNetworkErrorDialog -> {
                    ErrorExitTvDialog(this) { finishAffinity() }.show()
                }

                is MainViewModel.MainSingleEvent.ShowNotification -> {
                    // At most one notification dialog is shown at a time.
                    notificationDialog?.also { if (it.isShowing) it.dismiss() }
                    notificationDialog = NotificationMobileDialog(this, singleEvent.notificationInfo).apply { show() }
                }

                else -> {}
            }
        }.launchIn(lifecycleScope)

        NetworkErrorHandler.networkErrorEventFlow.onEach {
            // Network errors reported through NetworkErrorHandler show the same exit dialog as the
            // view model's event.
            ErrorExitTvDialog(this) { finishAffinity() }.show()
        }.launchIn(lifecycleScope)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // popBackStack runs only when there is a previous entry. At the start destination,
                // or when popping fails, back asks whether to exit instead of finishing.
                if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
                    showExitConfirmDialog()
                }
            }
        })

        viewModel.checkAndDeleteAPKFile(applicationContext)
    }

    override fun onResume() {
        super.onResume()
        // Checks on every return to the front; a new result replaces any update dialog already
        // showing.
        viewModel.checkUpdate()
    }

    fun showExitConfirmDialog() {
        ExitConfirmDialog(this) {
            // finishAffinity closes this task's activities, and exitProcess then ends the process.
            finishAffinity()
            exitProcess(0)
        }.show()
    }

    companion object {
        /** As MainTvActivity.onRemoteConfigFetched: a successful fetch puts the fetched host in use. */
        @JvmStatic
        fun onRemoteConfigFetched(remoteConfig: FirebaseRemoteConfig, task: Task<*>) {
            if (task.isSuccessful) {
                // MainScope is not tied to this activity, so activation goes on even if the
                // activity is destroyed meanwhile; it runs on the main dispatcher.
                MainScope().launch {
                    updateHostUrl(remoteConfig)
                }
            }
        }

        /** A real-time update has been activated; a failure leaves the last activated values in use. */
        @JvmStatic
        fun onTaskComplete(task: Task<*>) {
        }

        /** Choosing the current tab again goes back to that tab's own screen. */
        @JvmStatic
        fun onItemReselected(navController: NavController, item: MenuItem) {
            // With inclusive false, the destination whose id matches the item stays and everything
            // above it is popped. If that destination is not on the back stack, nothing is popped.
            navController.popBackStack(item.itemId, false)
        }
    }
}
