/*
 * Launches the app's real TV and mobile main activities under StartedApp and sets remote config
 * values with config before each start. rows waits until the providers list shows all seven bound
 * rows. focusedDescriptions then focuses each row in turn and reads the description shown, which
 * the descriptions pairs make equal to the provider's name. Order can therefore be checked as a
 * list of strings. The tests cover first-start ordering, a maintenance message blocking a pick,
 * the current provider shown first, the language spinner and the mobile logo leading back to the
 * list.
 */
package com.selnelor.streambox.fragments.providers

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainMobileActivity
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.started.StartedApp
import com.selnelor.streambox.started.StartedApp.Companion.config
import com.selnelor.streambox.started.StartedApp.Companion.texts
import com.selnelor.streambox.utils.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The tall large screen lets all seven rows be laid out at once, which rows requires.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, instrumentedPackages = [StandIn.SANDBOX, StartedApp.SANDBOX], qualifiers = "w1280dp-h2400dp")
class ProvidersScreenTest {

    /** Descriptions by provider, so each row tells which provider it holds once focused. */
    private val descriptions = arrayOf(
        "vip_content" to "R", "re_content" to "X", "k_content" to "K", "nguonc_content" to "NguonC", "truyenqq_content" to "TruyenQQ",
    )

    private fun <A : FragmentActivity> start(activity: Class<A>, layout: UserPreferences.AppLayout): Pair<A, NavController> {
        // The layout preference is set before the activity is built, since the activity is created
        // with it.
        UserPreferences.appLayout = layout
        val started = Robolectric.buildActivity(activity).setup().get()
        return started to AppRun.navController(started)
    }

    private fun FragmentActivity.rows(): RecyclerView {
        AppRun.idleUntil("the providers") {
            // Both counts must be 7: every row bound and attached, so
            // findViewHolderForAdapterPosition returns a holder for each position.
            findViewById<RecyclerView>(R.id.rv_providers)?.let { it.isShown && it.adapter!!.itemCount == 7 && it.childCount == 7 } == true
        }
        return findViewById(R.id.rv_providers)
    }

    private fun FragmentActivity.shows(list: Int, text: String) =
        findViewById<View>(list)?.let { text in texts(it) } == true

    /** Each row's provider, told by the description that focusing it shows ("" for Onflix and OTruyen). */
    private fun FragmentActivity.focusedDescriptions(): List<String> {
        val rows = rows()
        return (0 until 7).map { position ->
            rows.findViewHolderForAdapterPosition(position)!!.itemView.requestFocus()
            findViewById<TextView>(R.id.content).text.toString()
        }
    }

    @Test
    fun firstStartListsProvidersInRemoteConfigOrderAndPickingOneOpensItsHome() {
        // The order config gives the list asserted below, and NguonC is put under maintenance with
        // its message.
        config("provider_order" to "4,1,2,3", "is_nguonc_maintenance" to "true", "nguonc_maintenance_message" to "NguonC đang bảo trì", *descriptions)
        val (activity, nav) = start(MainTvActivity::class.java, UserPreferences.AppLayout.TV)

        // Home is the graph's start: with no provider chosen, providers takes its place.
        AppRun.idleUntil("providers") { nav.currentDestination?.id == R.id.providers }
        // Providers is the root of the back stack on first start.
        assertNull(nav.previousBackStackEntry)
        assertEquals(listOf("TruyenQQ", "X", "K", "R", "NguonC", "", ""), activity.focusedDescriptions())

        val rows = activity.rows()
        // Row 4 is NguonC. Under maintenance it only shows its message: no navigation and no
        // provider stored.
        rows.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals("NguonC đang bảo trì", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.providers, nav.currentDestination?.id)
        assertNull(UserPreferences.currentProvider)

        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(XProvider, UserPreferences.currentProvider)
        AppRun.idleUntil("X's home") { activity.shows(R.id.vgv_home, "Phim Mới Ra Mắt") }
        assertEquals(R.id.home, nav.currentDestination?.id)
    }

    @Test
    fun theGlobalActionShowsTheCurrentProviderFirstAndTheLanguageSpinnerFilters() {
        config("provider_order" to "4,1,2,3", *descriptions)
        // K is current, so it comes first and the rest keep config order. TruyenQQ, X, K, R,
        // NguonC becomes K, TruyenQQ, X, R, NguonC.
        UserPreferences.currentProvider = KProvider
        val (activity, nav) = start(MainTvActivity::class.java, UserPreferences.AppLayout.TV)
        nav.navigate(NavMainGraphDirections.actionGlobalProviders())
        AppRun.idleUntil("providers") { nav.currentDestination?.id == R.id.providers }
        assertEquals(listOf("K", "TruyenQQ", "X", "R", "NguonC", "", ""), activity.focusedDescriptions())

        // Every provider here speaks Vietnamese: "all languages" and Vietnamese list the same seven.
        val spinner = activity.findViewById<Spinner>(R.id.s_providers_language)
        assertEquals(listOf("Tất cả ngôn ngữ", "Tiếng Việt"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
        // Selecting the second spinner entry leaves the same seven rows in the same order.
        spinner.setSelection(1)
        assertEquals(listOf("K", "TruyenQQ", "X", "R", "NguonC", "", ""), activity.focusedDescriptions())
    }

    @Test
    fun mobileFirstStartListsProvidersAndTheLogoOfHomeReturnsToThem() {
        // This order puts X in row 0.
        config("provider_order" to "1,2,3,4")
        val (activity, nav) = start(MainMobileActivity::class.java, UserPreferences.AppLayout.MOBILE)
        AppRun.idleUntil("providers") { nav.currentDestination?.id == R.id.providers }

        activity.rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(XProvider, UserPreferences.currentProvider)
        AppRun.idleUntil("X's home") { activity.shows(R.id.rv_home, "Phim Mới Ra Mắt") }

        // The logo returns to the list without clearing the chosen provider.
        activity.findViewById<View>(R.id.iv_provider_logo).performClick()
        AppRun.idleUntil("providers") { nav.currentDestination?.id == R.id.providers }
        assertEquals(XProvider, UserPreferences.currentProvider)
    }
}
