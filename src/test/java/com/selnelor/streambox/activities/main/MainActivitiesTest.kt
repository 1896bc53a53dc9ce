/*
 * Drives MainTvActivity and MainMobileActivity under Robolectric against the StandIn servers,
 * which setUp starts before each test, ahead of any provider object being touched. tvMain sets the
 * leanback feature and the TV layout before building the activity; the test that omits both sees
 * MainTvActivity finish and start MainMobileActivity instead. awaitDialog idles the main looper
 * until the most recent dialog has the asked type and is showing, and choose clicks a layout row
 * by the AppLayout ordinal and then the apply button. The tests share UserPreferences, and each
 * one writes what it needs before building an activity.
 */
package com.selnelor.streambox.activities.main

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selnelor.navigation.widget.NavigationSlideView
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.ui.AppLayoutMobileDialog
import com.selnelor.streambox.ui.AppLayoutTvDialog
import com.selnelor.streambox.ui.ErrorExitTvDialog
import com.selnelor.streambox.ui.ExitConfirmDialog
import com.selnelor.streambox.ui.NotificationDialog
import com.selnelor.streambox.ui.NotificationMobileDialog
import com.selnelor.streambox.ui.UpdateAppMobileDialog
import com.selnelor.streambox.ui.UpdateAppTvDialog
import com.selnelor.streambox.utils.NetworkErrorHandler
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.UserPreferences.AppLayout
import java.io.File
import java.net.UnknownHostException
import java.util.zip.ZipFile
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
import org.robolectric.shadows.ShadowDialog

/** The main activities: layout switch, update and notification, exit and network-error dialogs, side menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class MainActivitiesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        StandIn.start(app)
    }

    private fun tvMain(): MainTvActivity {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        UserPreferences.appLayout = AppLayout.TV
        return Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
    }

    private inline fun <reified T : Dialog> awaitDialog(): T {
        // Only the latest dialog counts, so an earlier one still showing does not satisfy the
        // wait; reified T makes the is-check possible at run time.
        AppRun.idleUntil(T::class.java.simpleName) { ShadowDialog.getLatestDialog().let { it is T && it.isShowing } }
        return ShadowDialog.getLatestDialog() as T
    }

    /** Picks a row of an app-layout dialog (AUTO, TV, MOBILE) and applies it. */
    private fun Dialog.choose(layout: AppLayout) {
        // Relies on the dialog adding one row per AppLayout entry in declaration order: AUTO 0, TV
        // 1, MOBILE 2.
        findViewById<ViewGroup>(R.id.ll_app_layout).getChildAt(layout.ordinal).performClick()
        findViewById<View>(R.id.btn_app_layout_apply).performClick()
    }

    /** A phone's first start goes to the Mobile screen and its chooser; TV and Mobile then switch activities. */
    @Test
    fun layoutDialogsSwitchBetweenTvAndMobile() {
        // No leanback feature and no stored layout: MainTvActivity finishes at once, shows no
        // dialog and starts MainMobileActivity.
        val firstTv = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        assertTrue(firstTv.isFinishing)
        assertEquals(null, ShadowDialog.getLatestDialog())
        val mobile = AppRun.follow(firstTv, MainMobileActivity::class.java)

        awaitDialog<AppLayoutMobileDialog>().choose(AppLayout.TV)
        assertEquals(AppLayout.TV, UserPreferences.appLayout)
        assertTrue(mobile.isFinishing)
        val tv = AppRun.follow(mobile, MainTvActivity::class.java)
        assertFalse(tv.isFinishing)

        // apply returns the dialog after show(), so choose clicks the rows of the dialog that is
        // showing.
        AppLayoutTvDialog(tv).apply { show() }.choose(AppLayout.MOBILE)
        assertEquals(AppLayout.MOBILE, UserPreferences.appLayout)
        assertTrue(tv.isFinishing)
        assertFalse(AppRun.follow(tv, MainMobileActivity::class.java).isFinishing)
    }

    /** The stand-in offers 4.3.0: the dialog downloads it and starts the installer; then its notification shows. */
    @Test
    fun newerVersionIsDownloadedThenTheNotificationShows() {
        tvMain()
        val update = awaitDialog<UpdateAppTvDialog>()
        assertEquals("4.3.0", update.findViewById<TextView>(R.id.tv_update_new_version).text.toString())
        update.findViewById<View>(R.id.btn_update).performClick()

        var install: Intent? = null
        // The installer is started from the application context, so the application's shadow
        // records it; nextStartedActivity hands each intent out once, hence also keeps it.
        AppRun.idleUntil("the installer") { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertFalse(update.isShowing)
        // The file is looked up in cacheDir by the last segment of the install URI; StandIn links
        // cacheDir to java.io.tmpdir on the JVM.
        val apk = File(app.cacheDir, install!!.data!!.lastPathSegment!!)
        ZipFile(apk).use { assertTrue(it.getEntry("stand-in.txt") != null) }

        val notification = awaitDialog<NotificationDialog>()
        assertEquals("Chào mừng bạn đến với StreamBox", notification.findViewById<TextView>(R.id.title).text.toString())
    }

    /** Back at the root asks before exiting; a network error reported anywhere offers only exit. */
    @Test
    fun exitAndNetworkErrorDialogs() {
        val tv = tvMain()
        tv.onBackPressedDispatcher.onBackPressed()
        val exit = awaitDialog<ExitConfirmDialog>()
        exit.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(exit.isShowing)
        assertFalse(tv.isFinishing)
        // No provider chosen yet: providers is the root.
        assertEquals(R.id.providers, AppRun.navController(tv).currentDestination!!.id)

        // The flag is set before the error is reported; with it, the UnknownHostException ends in
        // ErrorExitTvDialog, which the next line waits for.
        UserPreferences.hasRestartedForUnknownHost = true
        NetworkErrorHandler.handleNetworkError(UnknownHostException("stand-in"))
        val error = awaitDialog<ErrorExitTvDialog>()
        error.findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(tv.isFinishing)
    }

    /** The side menu follows the provider, opens while it has focus, navigates, and hides off the top screens. */
    @Test
    fun sideMenu() {
        // Set before the activity is built so that the menu follows the provider: 8 items here,
        // against 9 with no provider in StartAppTest.
        UserPreferences.currentProvider = TruyenQQProvider
        val tv = tvMain()
        val menu = tv.findViewById<NavigationSlideView>(R.id.nav_main)
        val title = menu.headerView!!.findViewById<TextView>(R.id.tv_navigation_header_title)
        assertEquals(8, menu.menuView.childCount)
        assertEquals("TruyenNe", title.text.toString())

        // Focus on the content closes the menu and hides the header title; focus on a menu item
        // opens it again.
        tv.findViewById<View>(R.id.nav_main_fragment).requestFocus()
        AppRun.idleUntil("the menu to close") { !menu.isOpen }
        assertFalse(title.isVisible)
        // Child 2 is the manga_new item, as the destination after the click shows.
        val mangaNew = menu.menuView.getChildAt(2)
        mangaNew.requestFocus()
        AppRun.idleUntil("the menu to open") { menu.isOpen }
        assertTrue(title.isVisible)
        assertTrue(mangaNew.findViewById<View>(com.selnelor.navigation.R.id.tv_navigation_item_label).isVisible)

        mangaNew.performClick()
        val nav = AppRun.navController(tv)
        assertEquals(R.id.manga_new, nav.currentDestination!!.id)
        assertEquals(R.id.manga_new, menu.menuView.selectedItemId)
        // A click on the header returns to providers, and the menu hides there.
        menu.headerView!!.performClick()
        assertEquals(R.id.providers, nav.currentDestination!!.id)
        assertFalse(menu.isVisible)
    }

    /** The Mobile screen offers the update and then the notification; choosing the current tab again goes back to it. */
    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    fun mobileScreen() {
        UserPreferences.appLayout = AppLayout.MOBILE
        val mobile = Robolectric.buildActivity(MainMobileActivity::class.java).setup().get()
        val update = awaitDialog<UpdateAppMobileDialog>()
        // Cancelling the update is what lets the notification dialog follow.
        update.findViewById<View>(R.id.btn_update_cancel).performClick()
        assertFalse(update.isShowing)
        awaitDialog<NotificationMobileDialog>()

        val bottom = mobile.findViewById<BottomNavigationView>(R.id.bnv_main)
        val nav = AppRun.navController(mobile)
        bottom.selectedItemId = R.id.movies
        nav.navigate(R.id.action_movies_to_movie, bundleOf("id" to "m1"))
        assertEquals(R.id.movie, nav.currentDestination!!.id)
        // Selecting the current tab again from the movie detail goes back to the movies list.
        bottom.selectedItemId = R.id.movies
        assertEquals(R.id.movies, nav.currentDestination!!.id)
    }
}
