/*
 * Tests the manga lists on TV with the comic provider selected. Before each test, setUp starts
 * StandIn, selects the provider and clears the database. unthrottle empties the provider rate
 * limiter's record before each burst of requests. The first test clicks each manga entry of the
 * side menu and compares its grid with the list expected from Catalogue. The second drives
 * MangaOngoingViewModel directly: stored favourites must be merged into loaded items, and getManga
 * after loadMoreManga must start again from page 1.
 */
package com.selnelor.streambox.fragments.manga

import android.app.Application
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.selnelor.navigation.widget.NavigationSlideView
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.stubs.Catalogue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manga lists of the TV side menu, with TruyenQQ chosen, against the stand-in TruyenQQ site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class MangaTvFragmentsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val cat = Catalogue.load()

    @Before
    fun setUp() {
        StandIn.start(app)
        UserPreferences.currentProvider = TruyenQQProvider
        AppDatabase.reset(app)
    }

    /** The provider's own limit (5 requests in 10 s, then an 11 s sleep) would only slow the test down. */
    private fun unthrottle() {
        // The field is static, hence get(null). Clearing its timestamps lets the next requests
        // pass without waiting.
        val field = TruyenQQProvider.RateLimiter::class.java.getDeclaredField("requestTimestamps").apply { isAccessible = true }
        (field.get(null) as MutableCollection<*>).clear()
    }

    /**
     * Only children currently laid out are read, so this gives the visible part of the list. Rows
     * without the title view are skipped.
     */
    private fun titles(grid: VerticalGridView) =
        (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.tv_tv_show_title)?.text?.toString() }

    /** Each manga page of the menu lists the catalogue's comics page after page, and opens a comic's page. */
    @Test
    fun mangaMenuListsTheComics() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        UserPreferences.appLayout = UserPreferences.AppLayout.TV
        val tv = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        val menu = tv.findViewById<NavigationSlideView>(R.id.nav_main)
        val nav = AppRun.navController(tv)
        // The newest list is every comic by id descending. It is expected for both the new and the
        // upcoming screens, while the ongoing screen expects catalogue order.
        val newest = cat.comics { true }.sortedByDescending { it.id }
        val host = tv.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        listOf(
            MangaNewTvFragment::class.java to newest, MangaOngoingTvFragment::class.java to cat.comics { true },
            MangaCompletedTvFragment::class.java to cat.comics { it.status == "completed" }, MangaUpcomingTvFragment::class.java to newest,
        ).forEachIndexed { i, (screen, comics) ->
            unthrottle()
            // The four manga entries are taken as consecutive menu children from index 2, in the
            // order of the list above.
            menu.menuView.getChildAt(2 + i).performClick()
            // The grid is assigned inside the wait and read after it.
            lateinit var grid: VerticalGridView
            AppRun.idleUntil("the comics of ${screen.simpleName}") {
                // The fragment must have the expected class and be resumed, so the previous
                // screen's grid is never read mid-transition.
                val shown = host.childFragmentManager.primaryNavigationFragment?.takeIf { screen.isInstance(it) && it.isResumed }
                grid = shown?.view?.findViewById(R.id.vgv_tv_shows) ?: return@idleUntil false
                // itemCount equal to comics.size means the whole expected list is loaded. Titles
                // only need to be present, since just part of the list is laid out.
                grid.isShown && grid.adapter?.itemCount == comics.size && titles(grid).isNotEmpty()
            }
            val shown = titles(grid)
            // Only as many titles as are visible are compared, in order.
            assertEquals(comics.map { it.title }.take(shown.size), shown)

            grid.getChildAt(0).performClick()
            assertEquals(R.id.tv_show, nav.currentDestination!!.id)
            // The comic page receives the id as slug, a dash, then the catalogue id.
            assertEquals("${comics[0].slug}-${comics[0].id}", nav.currentBackStackEntry!!.arguments!!.getString("id"))
        }
    }

    /** A list shows the stored favourite state of its comics, and reloading after load-more starts again at page 1. */
    @Test
    fun listMergesTheDatabaseAndReloadsFromTheFirstPage() = runBlocking {
        unthrottle()
        val firstPage = TruyenQQProvider.getMangaNew(1)
        // The favourite is a copy of the second item, so firstPage keeps its own state for the id
        // comparison at the end.
        val favourite = firstPage[1].copy().apply { isFavorite = true }
        AppDatabase.getInstance(app).tvShowDao().insert(favourite)

        val vm = MangaOngoingViewModel(AppDatabase.getInstance(app))
        // The wait takes the first state that is SuccessLoading with the given size and at least
        // one favourite, so states from before the database merge are skipped. It fails after 10
        // s.
        suspend fun loaded(size: Int) = withTimeout(10_000) {
            vm.state.first { it is MangaOngoingViewModel.State.SuccessLoading && it.manga.size == size && it.manga.any(TvShow::isFavorite) }
        } as MangaOngoingViewModel.State.SuccessLoading
        // Three items per page, with only the second one marked, gives false, true, false.
        assertEquals(listOf(false, true, false), loaded(3).manga.map(TvShow::isFavorite))

        // Loading more brings the list to two pages, six items.
        vm.loadMoreManga()
        loaded(6)
        // getManga reloads, so the list drops back to page 1's three items, in the same order.
        vm.getManga()
        assertEquals(firstPage.map { it.id }, loaded(3).manga.map { it.id })
        // After the reload, more pages must still be reported available.
        assertTrue(loaded(3).hasMore)
    }
}
