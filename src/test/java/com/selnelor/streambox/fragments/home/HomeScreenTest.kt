/*
 * Runs one home journey on TV and on mobile. homeJourney seeds the database with a favourite movie
 * and a watched episode, marks the site down through XSwitch and starts the activity. It then
 * waits for the retry overlay, marks the site up, retries, checks the rows and opens the favourite
 * movie. The two tests differ only in activity class, layout and the id of the home list view.
 */
package com.selnelor.streambox.fragments.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainMobileActivity
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.started.StartedApp
import com.selnelor.streambox.started.StartedApp.Companion.config
import com.selnelor.streambox.started.StartedApp.Companion.itemShowing
import com.selnelor.streambox.started.StartedApp.Companion.texts
import com.selnelor.streambox.started.XSwitch
import com.selnelor.streambox.utils.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class, instrumentedPackages = [StandIn.SANDBOX, StartedApp.SANDBOX], qualifiers = "w1280dp-h2400dp")
class HomeScreenTest {

    /**
     * XSwitch.down is static, so it is lowered after every test. A test that fails before lowering
     * it would otherwise leave the site down for the next one.
     */
    @After
    fun siteUp() {
        XSwitch.down = false
    }

    /**
     * X is the current provider, with a favourite movie and an episode being watched in its database,
     * and its site down when the app starts: the retry overlay shows; once the site is back, retry
     * loads the carousel, the user's rows and X's categories, and a movie opens its page.
     */
    private fun <A : FragmentActivity> homeJourney(activity: Class<A>, layout: UserPreferences.AppLayout, list: Int) {
        config()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        UserPreferences.currentProvider = XProvider
        UserPreferences.appLayout = layout
        // The database is reset before inserting, so rows from the other test do not remain.
        AppDatabase.reset(app)
        AppDatabase.getInstance(app).apply {
            // isFavorite is set on the object that is inserted, not passed to the constructor.
            movieDao().insert(Movie(id = "fav-1", title = "Phim Yêu Thích").also { it.isFavorite = true })
            tvShowDao().insert(TvShow(id = "show-1", title = "Phim Đang Xem"))
            seasonDao().insert(Season(id = "season-1", number = 1))
            // The episode refers to its show and season through objects carrying only the ids
            // inserted just above.
            episodeDao().insert(Episode(id = "ep-1", number = 3, tvShow = TvShow(id = "show-1"), season = Season(id = "season-1")).also {
                // The watch history, dated now, makes the episode count as being watched.
                it.watchHistory = WatchItem.WatchHistory(System.currentTimeMillis(), 60_000, 1_200_000)
            })
        }
        // The site is down before setup, so the first home load fails.
        XSwitch.down = true

        val started = Robolectric.buildActivity(activity).setup().get()
        val nav = AppRun.navController(started)
        val retry = started.findViewById<View>(R.id.btn_is_loading_retry)
        // idleUntil polls until the condition holds. isShown needs the view and all its ancestors
        // visible.
        AppRun.idleUntil("the retry overlay") { retry.isShown }

        XSwitch.down = false
        retry.performClick()
        val home = started.findViewById<View>(list)
        // The wait ends on a category title from X. The user's own rows are checked only after
        // that, against the same text snapshot.
        AppRun.idleUntil("X's rows") { "Phim Mới Ra Mắt" in texts(home) }
        val shown = texts(home)
        // Both row titles and their items are required, together with an item from X's content.
        assertTrue(shown.toString(), shown.containsAll(listOf("Đang xem", "Phim Đang Xem", "Phim lẻ yêu thích", "Phim Yêu Thích", "Chuyến Tàu Đêm")))
        // The carousel title must be filled once the rows are loaded.
        assertTrue(started.findViewById<TextView>(R.id.tv_swiper_title).text.isNotEmpty())

        // itemShowing gives the view showing that title. The !! fails the test if it is not on
        // screen.
        itemShowing(home, "Phim Yêu Thích")!!.performClick()
        AppRun.idleUntil("the movie") { nav.currentDestination?.id == R.id.movie }
        // The movie page must receive the favourite's id.
        assertEquals("fav-1", nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    @Test
    fun tvHomeRetriesThenShowsRowsAndOpensAMovie() =
        homeJourney(MainTvActivity::class.java, UserPreferences.AppLayout.TV, R.id.vgv_home)

    @Test
    fun mobileHomeRetriesThenShowsRowsAndOpensAMovie() =
        homeJourney(MainMobileActivity::class.java, UserPreferences.AppLayout.MOBILE, R.id.rv_home)
}
