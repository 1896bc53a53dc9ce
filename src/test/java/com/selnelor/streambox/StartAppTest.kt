package com.selnelor.streambox

import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.selnelor.navigation.widget.NavigationSlideView
import com.selnelor.streambox.activities.main.MainMobileActivity
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.activities.splash.SplashActivity
import com.selnelor.streambox.ui.AppLayoutTvDialog
import com.selnelor.streambox.utils.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start, as Android does it: MyApplication, the launcher SplashActivity, then MainTvActivity (and
 * MainMobileActivity for the Mobile layout), against the stand-in servers. Saves a screenshot of each screen
 * under target/screenshots/. The README's start command: `mvn -o test -Dtest=StartAppTest`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class StartAppTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        StandIn.start(app)
    }

    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** A TV, first start: splash, then the TV main screen with its side menu, and the layout chooser. */
    @Test
    fun tvStartsFromTheLauncher() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val splash = splash()
        AppRun.screenshot(splash.window.decorView, "splash")

        val main = AppRun.follow(splash, MainTvActivity::class.java)
        assertTrue(splash.isFinishing)
        assertTrue(UserPreferences.token.isNotEmpty())
        val menu = main.findViewById<NavigationSlideView>(R.id.nav_main)
        // No provider chosen yet: the providers screen takes home's place, without the side menu.
        assertFalse(menu.isShown)
        assertEquals(9, menu.menuView.childCount)
        assertEquals(R.id.providers, AppRun.navController(main).currentDestination!!.id)
        shadowOf(Looper.getMainLooper()).idle()
        AppRun.screenshot(main.window.decorView, "main_tv")

        // Nothing chosen yet: the TV layout chooser is up.
        val chooser = ShadowDialog.getLatestDialog()
        assertTrue(chooser is AppLayoutTvDialog && chooser.isShowing)
        AppRun.screenshot(chooser.window!!.decorView, "dialog_app_layout_tv")
    }

    /** The Mobile layout chosen before: MainTvActivity hands over to MainMobileActivity. */
    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    fun mobileLayoutStartsTheMobileMainScreen() {
        UserPreferences.appLayout = UserPreferences.AppLayout.MOBILE
        val tv = AppRun.follow(splash(), MainTvActivity::class.java)
        assertTrue(tv.isFinishing)
        val main = AppRun.follow(tv, MainMobileActivity::class.java)
        val bottom = main.findViewById<BottomNavigationView>(R.id.bnv_main)
        assertEquals(5, bottom.menu.size())
        assertEquals(R.id.home, bottom.selectedItemId)
        shadowOf(Looper.getMainLooper()).idle()
        AppRun.screenshot(main.window.decorView, "main_mobile")
    }

    /** `strict_uuid` turns a first install away with the unsupported-device dialog; OK closes the app. */
    @Test
    fun strictUuidTurnsAwayAFirstInstall() {
        StandIn.remoteConfig(app, mapOf("strict_uuid" to "true"))
        val splash = splash()
        AppRun.idleUntil("the unsupported-device dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.device_not_supported),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        AppRun.screenshot(dialog.window!!.decorView, "dialog_device_not_supported")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        assertTrue(UserPreferences.token.isEmpty())
    }
}
