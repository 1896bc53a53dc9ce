/*
 * Opens the info entry of the TV side menu, checks it lands on the website destination, whose
 * WebView loads the domain from Firebase Remote Config's app_domain, then drives the D-pad cursor
 * with key events sent to the activity. Touches the cursor produces are captured on the
 * CursorLayout parent, so the test can check that each click is a down and up pair and how far the
 * cursor moved between clicks; a run of down presses must then scroll the page.
 */
package com.selnelor.streambox.fragments.web

import android.app.Application
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.navigation.widget.NavigationSlideView
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.utils.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The info item's website screen: the app's site in a web view driven by the D-pad cursor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class WebViewFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun infoOpensTheSiteAndTheCursorMovesClicksAndScrolls() {
        // Started before the activity so its requests reach the server.
        StandIn.start(app)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        UserPreferences.appLayout = UserPreferences.AppLayout.TV
        val tv = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        val menu = tv.findViewById<NavigationSlideView>(R.id.nav_main)
        val index = (0 until menu.menu.size()).first { menu.menu.getItem(it).itemId == R.id.info }
        menu.menuView.getChildAt(index).performClick()
        // Idles the main looper so the click's navigation and fragment transaction finish before
        // the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(R.id.website, AppRun.navController(tv).currentDestination!!.id)
        val web = tv.findViewById<WebView>(R.id.webView)
        // The loaded URL is exactly the configured domain with a trailing slash.
        assertEquals("https://${Firebase.remoteConfig.getString("app_domain")}/", shadowOf(web).lastLoadedUrl)

        // obtain copies each event, because the framework may recycle the one handed to the
        // listener.
        val touches = mutableListOf<MotionEvent>()
        // Robolectric's web view has no size, so the touch at the cursor comes back to the cursor layout.
        (web.parent as CursorLayout).setOnTouchListener { _, e -> touches += MotionEvent.obtain(e); true }
        // Each press is a down and an up, as a remote sends them.
        fun press(key: Int, times: Int = 1) = repeat(times) {
            tv.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            tv.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        // CENTER and ENTER each click, giving two down/up pairs; between them the cursor moves
        // right twice and up once.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_RIGHT, 2)
        press(KeyEvent.KEYCODE_DPAD_UP)
        press(KeyEvent.KEYCODE_ENTER)
        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches.map { it.action })
        // Two right presses shift the second click by 40 in x, one up press by -20 in y.
        assertEquals(touches[0].x + 40, touches[2].x)
        assertEquals(touches[0].y - 20, touches[2].y)

        // Twenty down presses must end in a scroll of the page, not only in cursor moves.
        press(KeyEvent.KEYCODE_DPAD_DOWN, 20)
        assertTrue(web.scrollY > 0)
    }
}
