package com.selnelor.streambox.activities.main

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.navigation.widget.setupWithNavController
import com.selnelor.streambox.BuildConfig
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.ActivityMainTvBinding
import com.selnelor.streambox.databinding.ContentHeaderMenuMainTvBinding
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.ui.AppLayoutTvDialog
import com.selnelor.streambox.ui.ErrorExitTvDialog
import com.selnelor.streambox.ui.ExitConfirmDialog
import com.selnelor.streambox.ui.NotificationDialog
import com.selnelor.streambox.ui.NotificationMobileDialog
import com.selnelor.streambox.ui.UpdateAppTvDialog
import com.selnelor.streambox.utils.NetworkErrorHandler
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.UserPreferences.AppLayout
import com.selnelor.streambox.utils.removeUrls
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class MainTvActivity : FragmentActivity() {
    private var _binding: ActivityMainTvBinding? = null
    /**
     * This throws if read before onCreate inflates the layout.
     */
    private val binding get() = _binding!!

    internal val viewModel: MainViewModel by viewModels()

    lateinit var remoteConfig: FirebaseRemoteConfig

    private var notificationDialog: Dialog? = null

    internal var updateAppDialog: UpdateAppTvDialog? = null

    private var currentMenuRes: Int? = null

    /** Hàm khởi tạo của Activity, dùng để cấu hình ban đầu và khởi tạo các dịch vụ */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Devices without leanback are locked to landscape.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        _binding = ActivityMainTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ẩn system bars
        hideSystemBars()

        // Subtitle priority is forced on and the preferred quality never stays below 1080. For
        // example, null or 720 becomes 1080, while 2160 is kept.
        if (!UserPreferences.prioritySubtitles) UserPreferences.prioritySubtitles = true
        if (UserPreferences.qualityHeight != null) {
            if (UserPreferences.qualityHeight!! < 1080) {
                UserPreferences.qualityHeight = 1080
            }
        } else {
            UserPreferences.qualityHeight = 1080
        }

        // Khởi tạo RemoteConfig
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Đặt interval là 0 chỉ khi DEBUG
            minimumFetchIntervalInSeconds = if (BuildConfig.DEBUG) 0L else configSettingsInit
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)  // Giá trị mặc định hoặc load từ XML
        remoteConfig.fetchAndActivate().addOnCompleteListener(MainNavigationListener(remoteConfig, 1))
        // Real-time updates are activated as soon as they arrive. Errors are dropped, and the last
        // activated values stay in use.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.activate()
            }

            override fun onError(error: FirebaseRemoteConfigException) {}
        })

        // Lấy navController từ NavHostFragment để điều khiển điều hướng giữa các màn hình
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.navMainFragment.id) as NavHostFragment
        val navController = navHostFragment.navController

        when (val appLayout = UserPreferences.appLayout) {

            null, AppLayout.AUTO -> {
                // Tự động thích ứng với bố cục TV hoặc Mobile dựa trên tính năng của hệ thống
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                    // Thiết bị không hỗ trợ leanback, chuyển sang Mobile
                    finish()
                    startActivity(Intent(this, MainMobileActivity::class.java))
                    return
                }
                // A null layout means the user has never chosen one, so the chooser dialog is
                // shown. AUTO skips it.
                if (appLayout == null) {
                    AppLayoutTvDialog(this).show()
                }
            }

            AppLayout.TV -> {
                // Giữ nguyên bố cục TV
            }

            AppLayout.MOBILE -> {
                // Tự động thích nghi với bố cục Mobile
                finish()
                startActivity(Intent(this, MainMobileActivity::class.java))
            }
        }

        // Cấu hình menu chính và đặt menu mặc định
        updateMenuForProvider()

        // Liên kết menu chính với NavController để cập nhật giao diện khi chọn item trong menu
        binding.navMain.setupWithNavController(navController)

        // Đảm bảo focusable cho Android Tivi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // FOCUSABLE requires API 26, which is why this check is here. It lets D-pad focus
            // reach the fragment container.
            binding.navMainFragment.apply {
                // Cho phép View chứa Fragment focus được
                focusable = View.FOCUSABLE
            }
        }

        // Lắng nghe khi NavController thay đổi đích đến
        navController.addOnDestinationChangedListener(MainTvDestinationListener(navController, this))

        // Xử lý sự kiện từ viewModel (checking update, downloading, etc.)
        viewModel.mainSingleEventStateFlow.onEach { singleEvent ->

            when (singleEvent) {
                // Khi kiểm tra cập nhật thành công
                is MainViewModel.MainSingleEvent.SuccessCheckingUpdate -> {
                    // This delay suspends the whole collector, so any later events wait the 2
                    // seconds too.
                    delay(2_000L)
                    // Any earlier update dialog is closed first, so at most one update dialog is
                    // open at a time.
                    updateAppDialog?.also {
                        if (it.isShowing) {
                            it.setOnDismissListener(null)
                            it.dismiss()
                        }
                    }
                    updateAppDialog = null
                    UpdateAppTvDialog(
                        context = this@MainTvActivity,
                        updateInfo = singleEvent.updateInfo,
                        updateClicked = {
                            viewModel.downloadUpdate(applicationContext, singleEvent.updateInfo)
                        },
                        cancelClicked = {
                            updateAppDialog?.dismiss()
                        },
                        guidelineClicked = {
                            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                        }
                    ).apply {
                        // A forced update cannot be closed with Back or by touching outside. Only
                        // the dialog's own buttons can dismiss it.
                        setCancelable(!singleEvent.updateInfo.isForceUpdate)
                        setCanceledOnTouchOutside(!singleEvent.updateInfo.isForceUpdate)
                        // The notification check runs only after the update dialog closes, so the
                        // two dialogs never stack.
                        setOnDismissListener {
                            viewModel.checkNotification()
                        }
                        show()
                        // The reference is stored after show(), so later download and failure
                        // events update this dialog.
                        updateAppDialog = this
                    }
                }

                // Khi đang tải bản cập nhật
                is MainViewModel.MainSingleEvent.DownloadingUpdate -> {
                    updateAppDialog?.setLoading(true)
                    updateAppDialog?.setIndeterminate(true)
                    updateAppDialog?.setIsEnabledUpdateButton(false)
                    // A progress of 0 or less leaves the bar indeterminate. For example, 0 means
                    // the size is not known yet, while 35 switches to a bar showing 35 with the
                    // downloaded and total values.
                    if (singleEvent.progress > 0) {
                        updateAppDialog?.setIndeterminate(false)
                        updateAppDialog?.setTvUpdateDownloadProgressVisible(true)
                        updateAppDialog?.setProgress(
                            progress = singleEvent.progress,
                            downloaded = singleEvent.downloaded,
                            total = singleEvent.total
                        )
                    }
                }

                // Đang cài đặt bản cập nhật
                MainViewModel.MainSingleEvent.InstallingUpdate -> {

                }

                // Khi tải bản cập nhật thành công
                is MainViewModel.MainSingleEvent.SuccessDownloadingUpdate -> {
                    singleEvent.apk.path
                    // The finished dialog stays visible for 3 seconds. Dismissing it also fires
                    // the notification check set above, and then the install starts.
                    delay(3_000L)
                    updateAppDialog?.dismiss()
                    updateAppDialog = null
                    viewModel.installUpdate(applicationContext, singleEvent.apk)
                }

                // Khi tải bản cập nhật thất bại
                is MainViewModel.MainSingleEvent.FailedUpdate -> {
                    // The dialog goes back to its idle state with the update button enabled, so
                    // the user can retry. URLs are stripped from the error before it is shown.
                    updateAppDialog?.setIndeterminate(true)
                    updateAppDialog?.setLoading(false)
                    updateAppDialog?.setTvUpdateDownloadProgressVisible(false)
                    updateAppDialog?.setIsEnabledUpdateButton(true)
                    Toast.makeText(
                        this@MainTvActivity,
                        singleEvent.error.message.removeUrls(),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Hiển thi Dialog thông báo lỗi mạng xảy ra
                is MainViewModel.MainSingleEvent.ShowNetworkErrorDialog -> {
                    ErrorExitTvDialog(this@MainTvActivity) {
                        // A network error closes the whole task. It does not just close the
                        // dialog.
                        finishAffinity()
                    }.show()
                }

                // Hiển thị thông báo
                is MainViewModel.MainSingleEvent.ShowNotification -> {
                    notificationDialog?.also {
                        if (it.isShowing) it.dismiss()
                    }
                    notificationDialog = null
                    // Leanback devices get the TV dialog, and all others get the mobile one.
                    val dialog = if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                        NotificationDialog(this@MainTvActivity, singleEvent.notificationInfo)
                    } else {
                        NotificationMobileDialog(this@MainTvActivity, singleEvent.notificationInfo)
                    }
                    dialog.show()
                    notificationDialog = dialog
                }

                // Các sự kiện khác -> Không làm gì
                else -> {}
            }

        }.launchIn(lifecycleScope)

        // This shows the same exit dialog for network errors reported anywhere in the app.
        NetworkErrorHandler.networkErrorEventFlow.onEach {
            ErrorExitTvDialog(this@MainTvActivity) {
                finishAffinity()
            }.show()
        }.launchIn(lifecycleScope)

        // Quản lý sự kiện Back (quay lại) khi người dùng nhấn nút Back
        onBackPressedDispatcher.addCallback(
            this@MainTvActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // At the start destination (no previous entry) Back asks before exiting instead of
                    // popping it, which would leave the screen empty.
                    if (navController.previousBackStackEntry == null || !navController.popBackStack()) {
                        showExitConfirmDialog()
                    }
                }
            }
        )

        // Kiểm tra và xóa các file APK cũ khi khởi động ứng dụng
        viewModel.checkAndDeleteAPKFile(applicationContext)

    }

    private fun updateMenuForProvider() {
        val newMenuRes = if (UserPreferences.currentProvider is TruyenQQProvider) {
            R.menu.menu_main_activity_tv_manga
        } else {
            R.menu.menu_main_activity_tv
        }
        // The menu is rebuilt only when the provider's menu resource differs from the one shown,
        // so reselecting the same provider keeps the current selection. Items are removed from
        // index 0 until the menu is empty, and the selection is reset to 0 before inflating so it
        // never points at an item of the old menu.
        if (currentMenuRes == null || currentMenuRes != newMenuRes) {
            binding.navMain.menu.apply {
                while (size() > 0) {
                    removeItem(getItem(0).itemId)
                }
            }
            binding.navMain.menuView.selectedItemPosition = 0
            binding.navMain.menuView.selectedItemId = 0
            binding.navMain.inflateMenu(newMenuRes)
            // Cập nhật state
            currentMenuRes = newMenuRes
        }
    }

    private fun checkLastActivityTime() {
        val lastTime = UserPreferences.lastActivityTime
        val currentTime = System.currentTimeMillis()
        currentTime.toString()
        // Kiểm tra xem đã hơn 15 phút chưa (15 phút = 15 * 60 * 1000 ms)
        val fifteenMinutesInMillis = 15 * 60 * 1000L

        // A lastTime of 0 means no pause was ever recorded, so there is no restart. For example, a
        // pause at 10:00 and a resume at 10:16 gives 16 minutes, which triggers a restart. Exactly
        // 15 minutes does not.
        if (lastTime > 0 && (currentTime - lastTime) > fifteenMinutesInMillis) {
            // Nếu đã hơn 15 phút, khởi động lại tiến trình ứng dụng
            ProcessPhoenix.triggerRebirth(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // The update check runs on every resume, not only at launch.
        viewModel.checkUpdate()

        // Thực hiện khi resume
        runCatching {
            // Lấy fragment hiện tại bằng cách tìm fragment trong fragment manager
            val navHostFragment =
                supportFragmentManager.findFragmentById(binding.navMainFragment.id) as NavHostFragment
            val currentDestinationId = navHostFragment.navController.currentDestination?.id

            // Kiểm tra nếu fragment hiện tại là player
            when (currentDestinationId) {
                R.id.player -> {
                    // Nếu đang ở fragment player, thực hiện kiểm tra thời gian hoạt động
                    checkLastActivityTime()
                }

                R.id.providers -> {
                    // Nếu đang ở fragment providers và có ít nhất một đích đến trước trong back stack
                    if (navHostFragment.navController.previousBackStackEntry != null) {
                        // Khởi động lại tiến trình ứng dụng
                        ProcessPhoenix.triggerRebirth(this)
                    }
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Lưu lại thời gian cuối cùng khi ứng dụng tạm dừng
        UserPreferences.lastActivityTime = System.currentTimeMillis()
    }

    fun showExitConfirmDialog() {
        // Hiển thị Dialog xác nhận thoát ứng dụng
        ExitConfirmDialog(this@MainTvActivity) {
            // finishAffinity closes every activity in the task, and exitProcess then ends the
            // process itself.
            finishAffinity()
            exitProcess(0)
        }.show()
    }

    companion object {
        /** Liên kết RemoteConfig và cập nhật URL */
        @JvmStatic
        fun onRemoteConfigFetched(remoteConfig: FirebaseRemoteConfig, task: Task<Boolean>) {
            // A failed fetch leaves the XML defaults or the last activated values in place.
            if (task.isSuccessful) {
                task.result.also {
                    remoteConfig.getString("host_url")
                    // Cập nhật URL động
                    MainScope().launch {
                        updateHostUrl(remoteConfig)
                    }
                }
            }
        }

        @JvmStatic
        fun onDestinationChanged(
            activity: MainTvActivity, navController: NavController,
            controller: NavController, destination: NavDestination, arguments: Bundle?
        ) = with(activity) {
            if (destination.id == R.id.home || destination.id == R.id.providers) {
                updateMenuForProvider()
            }
            // Xử lý header navigation
            binding.navMain.headerView?.also { headerView ->
                ContentHeaderMenuMainTvBinding.bind(headerView).apply {
                    ivNavigationHeaderIcon.setBackgroundColor(Color.TRANSPARENT)
                    // A null or empty logo falls back to the default drawable.
                    Glide.with(headerView.context).load(
                        UserPreferences.currentProvider?.logo?.ifEmpty { R.drawable.ic_provider_default_logo }
                            ?: R.drawable.ic_provider_default_logo
                    ).into(ivNavigationHeaderIcon)
                    // Each provider's name comes from remote config, and an empty value falls back
                    // to a fixed name. A null provider sets the title to null.
                    tvNavigationHeaderTitle.text = UserPreferences.currentProvider?.let { provider ->
                        when (provider) {
                            is NguonCProvider -> {
                                Firebase.remoteConfig.getString("r_provider_name").ifEmpty { "PhimNe Xịn" }
                            }
                            is XProvider -> {
                                Firebase.remoteConfig.getString("x_provider_name").ifEmpty { "PhimNe Mượt" }
                            }
                            is TruyenQQProvider -> {
                                Firebase.remoteConfig.getString("truyenqq_provider_name").ifEmpty { "TruyenNe" }
                            }
                            else -> {
                                "PhimNe Nét"
                            }
                        }
                    }
                    tvNavigationHeaderSubtitle.text = getString(R.string.main_menu_change_provider)
                    // The title and subtitle are shown only while the side menu is open.
                    headerView.setOnOpenListener {
                        tvNavigationHeaderTitle.visibility = View.VISIBLE
                        tvNavigationHeaderSubtitle.visibility = View.VISIBLE
                    }
                    headerView.setOnCloseListener {
                        tvNavigationHeaderTitle.visibility = View.GONE
                        tvNavigationHeaderSubtitle.visibility = View.GONE
                    }
                    headerView.setOnClickListener {
                        navController.navigate(NavMainGraphDirections.actionGlobalProviders())
                    }
                }
            }
            // Nếu đích đến không phải là các màn hình chính, ẩn menu chính
            when (destination.id) {
                // Only top-level browsing screens keep the side menu. Every other destination
                // hides it.
                R.id.search, R.id.home, R.id.cinema_movies, R.id.movies, R.id.tv_shows,
                R.id.tv_shows_original, R.id.anime, R.id.sub,
                R.id.manga_new, R.id.manga_ongoing, R.id.manga_completed, R.id.manga_upcoming -> {
                    binding.navMain.isVisible = true
                }

                else -> {
                    binding.navMain.isVisible = false
                }
            }
        }
    }

    /** Ẩn System Bars (thanh trạng thái và thanh điều hướng) để tạo trải nghiệm toàn màn hình */
    private fun hideSystemBars() {
        // Any exception while hiding the bars is swallowed, and the bars simply stay as they were.
        try {
            // On API 30 and above, the insets controller is used. If the window has no controller,
            // the older flags are applied instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window?.insetsController?.apply {
                    hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    // Hidden bars reappear briefly on a swipe and then hide again.
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } ?: run {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = (
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            )
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        )
            }
        } catch (e: Exception) {
            e.message
        }
    }

}
