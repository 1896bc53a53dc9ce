/*
 * Runs the TV subscription screen inside MainTvActivity against the server StandIn.start returns,
 * kept as a field of each test instance. tvMain applies the TV feature, layout and device token
 * before building the activity; awaitLoaded waits until the plan grid has bound its three items;
 * check clicks the check button and returns the toast that follows. Tests mark a token paid with
 * setPaid before checking, then read the outcome from the views and from
 * AppProvider.subSharedFlow.
 */
package com.selnelor.streambox.fragments.sub

import android.app.Application
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.leanback.widget.HorizontalGridView
import androidx.test.core.app.ApplicationProvider
import com.selnelor.navigation.widget.NavigationSlideView
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The subscription screen on the stand-in's app API: plans, QR code, token and status, and "check". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class SubTVFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Created when the test instance is built, so each test has it before calling tvMain.
     */
    private val server = StandIn.start(app)

    private fun tvMain(token: String): MainTvActivity {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        UserPreferences.appLayout = UserPreferences.AppLayout.TV
        // The token is set before the activity exists, so the screen shows it and the server is
        // asked about it.
        UserPreferences.token = token
        return Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
    }

    /**
     * Three children means all plans the server offers have been laid out.
     */
    private fun MainTvActivity.awaitLoaded() =
        AppRun.idleUntil("the plans") { findViewById<HorizontalGridView>(R.id.rv_sub)?.childCount == 3 }

    private fun MainTvActivity.check(): String {
        // Counting toasts before the click keeps an earlier toast from ending the wait.
        val before = ShadowToast.shownToastCount()
        findViewById<TextView>(R.id.btn_check).performClick()
        AppRun.idleUntil("the check") { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** From the menu: unpaid plans and QR; once the token is paid, "check" tells the user and the app. */
    @Test
    fun menuSubShowsPlansQrAndCheckReportsPaid() {
        val tv = tvMain("sub-test-menu")
        val menu = tv.findViewById<NavigationSlideView>(R.id.nav_main)
        // Finds the entry by item id rather than position; menuView's children are taken to be in
        // the menu's item order.
        val index = (0 until menu.menu.size()).first { menu.menu.getItem(it).itemId == R.id.sub }
        menu.menuView.getChildAt(index).performClick()
        tv.awaitLoaded()

        val plans = tv.findViewById<HorizontalGridView>(R.id.rv_sub)
        // The second plan's title, as the server sends it.
        assertEquals("Gói 6 tháng", plans.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("sub-test-menu", tv.findViewById<TextView>(R.id.tv_token).text.toString())
        // An unpaid token shows the inactive text in place of a date.
        assertEquals(tv.getString(R.string.sub_inactive), tv.findViewById<TextView>(R.id.tv_date).text.toString())
        // first() takes the next value the flow gives, which must still be expired.
        assertTrue(runBlocking { AppProvider.subSharedFlow.first() }.isExpired)

        // Choosing a plan asks the server for its QR image; the wait ends when the image is set
        // and the loader is hidden.
        plans.getChildAt(1).performClick()
        val qr = tv.findViewById<android.widget.ImageView>(R.id.iv_qr)
        AppRun.idleUntil("the QR image") { qr.drawable != null && !tv.findViewById<android.view.View>(R.id.loading_qr).isVisible }

        // Paid only after the QR is shown, so it is the check that has to notice the change.
        server.setPaid("sub-test-menu", true)
        assertEquals(tv.getString(R.string.sub_success), tv.check())
        // Once paid, the date field shows a date of two, two and four digits.
        assertTrue(tv.findViewById<TextView>(R.id.tv_date).text.matches(Regex("""\d{2}/\d{2}/\d{4}""")))
        assertFalse(runBlocking { AppProvider.subSharedFlow.first() }.isExpired)
    }

    /** From the player's reminder (sub_inside, isInside = true) the success tells the user to go back to the video. */
    @Test
    fun subInsideSuccessSaysGoBackToWatching() {
        val tv = tvMain("sub-test-inside")
        // Paid before navigating, so the first check already reports success.
        server.setPaid("sub-test-inside", true)
        // Navigates straight to sub_inside with the argument the player's reminder passes.
        AppRun.navController(tv).navigate(R.id.sub_inside, bundleOf("isInside" to true))
        tv.awaitLoaded()
        assertEquals(tv.getString(R.string.sub_success_while_watching), tv.check())
    }
}
