/*
 * Runs each list page in both main activities under Robolectric and checks its failure, retry,
 * paging and click paths. Each Page pairs a nav destination and its expected TV and mobile
 * fragment classes with a provider and a load function. allPages calls that function directly to
 * build the expected items. checkPage then drives the UI to the same result: navigate with no
 * current provider, wait for the retry overlay, set the provider, retry, scroll until the adapter
 * holds exactly those ids, and click the first one. UserPreferences is global state, so each step
 * sets the values it needs before acting.
 */
package com.selnelor.streambox.fragments

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainMobileActivity
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.fragments.anime.AnimeMobileFragment
import com.selnelor.streambox.fragments.anime.AnimeTvFragment
import com.selnelor.streambox.fragments.cinema_movies.CinemaMoviesMobileFragment
import com.selnelor.streambox.fragments.cinema_movies.CinemaMoviesTvFragment
import com.selnelor.streambox.fragments.genre.GenreMobileFragment
import com.selnelor.streambox.fragments.genre.GenreTvFragment
import com.selnelor.streambox.fragments.movies.MoviesMobileFragment
import com.selnelor.streambox.fragments.movies.MoviesTvFragment
import com.selnelor.streambox.fragments.people.PeopleMobileFragment
import com.selnelor.streambox.fragments.people.PeopleTvFragment
import com.selnelor.streambox.fragments.search.SearchTvFragmentDirections
import com.selnelor.streambox.fragments.tv_shows.TvShowsMobileFragment
import com.selnelor.streambox.fragments.tv_shows.TvShowsOriginalTvFragment
import com.selnelor.streambox.fragments.tv_shows.TvShowsTvFragment
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.providers.RProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.providers.startStandIn
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.UserPreferences.AppLayout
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

/**
 * The browse pages (movies, TV shows, original TV shows, cinema, anime), the Genre and the People page, TV and
 * Mobile, in the main activities against the stand-in: a page whose provider gives no list shows the retry
 * overlay; retrying shows every page of the provider's list (scrolling to the end asks for the next page); a
 * click on an item opens its page through the screen's action.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX], qualifiers = "w960dp-h540dp-land-mdpi")
class ListPagesTest {
    /**
     * Kotlin initialises properties in declaration order, so this runs before personId and pages
     * below, which depend on it. XProvider's applicationContext is set here for the same reason.
     */
    private val app = startStandIn().also {
        XProvider.applicationContext = it
    }

    /**
     * destination is a nav graph id and args are passed to navigate with it. tv and mobile are the
     * fragment classes expected there; a null mobile makes the mobile test skip the page. load
     * takes a 1-based page number and is the only source of expected items.
     */
    class Page(
        val destination: Int,
        val tv: Class<out Fragment>,
        val mobile: Class<out Fragment>?,
        val provider: Provider,
        val args: Bundle? = null,
        val load: suspend (Int) -> List<Show>?,
    )

    /**
     * The People page is opened with whatever id the provider gives for the first cast member of
     * this movie, not with a fixed id.
     */
    private val personId = runBlocking { RProvider.getMovie("chuyen-tau-dem.101")!!.cast[0].id }

    /**
     * pages[0] must stay the movies list, because the TV test checks it for several pages. Genre
     * appears twice, once per provider, each with its own args.
     */
    private val pages = listOf(
        Page(R.id.movies, MoviesTvFragment::class.java, MoviesMobileFragment::class.java, XProvider) { XProvider.getMovies(it) },
        Page(R.id.tv_shows, TvShowsTvFragment::class.java, TvShowsMobileFragment::class.java, XProvider) { XProvider.getTvShows(it) },
        Page(R.id.tv_shows_original, TvShowsOriginalTvFragment::class.java, null, XProvider) { XProvider.getRealTVShows(it) },
        Page(R.id.cinema_movies, CinemaMoviesTvFragment::class.java, CinemaMoviesMobileFragment::class.java, XProvider) { XProvider.getCinemaMovies(it) },
        Page(R.id.anime, AnimeTvFragment::class.java, AnimeMobileFragment::class.java, XProvider) { XProvider.getAnimeMovies(it) },
        Page(
            R.id.genre, GenreTvFragment::class.java, GenreMobileFragment::class.java, XProvider,
            SearchTvFragmentDirections.actionSearchToGenre("the-loai/5", "Kinh Dị").arguments,
        ) { XProvider.getGenre("the-loai/5", it)?.shows },
        Page(R.id.people, PeopleTvFragment::class.java, PeopleMobileFragment::class.java, RProvider, Bundle().apply { putString("id", personId) }) {
            // A null answer stays null here, and the !! in allPages turns it into a failure.
            RProvider.getPeople(personId, it)?.filmography
        },
        // R's genre fits on one page: its next, empty page fails, and the first page's shows stay.
        Page(
            R.id.genre, GenreTvFragment::class.java, GenreMobileFragment::class.java, RProvider,
            SearchTvFragmentDirections.actionSearchToGenre("kinh-di", "Kinh Dị").arguments,
        ) { runCatching { RProvider.getGenre("kinh-di", it).shows }.getOrDefault(emptyList()) },
    )

    /** Every page of the list, in order, up to the first empty one. */
    private fun allPages(page: Page): List<List<Show>> = runBlocking {
        val pages = mutableListOf<List<Show>>()
        // pages.size + 1 is 1 on the first pass and 2 once a page is kept. ifEmpty { break }
        // leaves the loop without adding the empty page. For example, if pages 1 and 2 have items
        // and page 3 is empty, the result holds two lists. A null load fails the test through !!.
        while (true) pages += page.load(pages.size + 1)!!.ifEmpty { break }
        pages
    }

    /**
     * The adapter's private items list is read by reflection so the test can compare the exact
     * items held, not only their count. Renaming that field or changing its type breaks this at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    private val AppAdapter.shown get() = AppAdapter::class.java.getDeclaredField("items").let {
        it.isAccessible = true
        it.get(this) as List<AppAdapter.Item>
    }

    /** The main activity of the layout, as the app starts it. */
    private fun main(mobile: Boolean): FragmentActivity {
        // The layout preference is set before the activity is built, so the started activity sees
        // it.
        UserPreferences.appLayout = if (mobile) AppLayout.MOBILE else AppLayout.TV
        // On TV the shadow package manager also declares the leanback feature.
        if (!mobile) shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        return Robolectric.buildActivity(if (mobile) MainMobileActivity::class.java else MainTvActivity::class.java).setup().get()
    }

    private fun checkPage(main: FragmentActivity, page: Page, mobile: Boolean) {
        // The !! holds because the mobile test calls this only for pages whose mobile class is not
        // null.
        val type = if (mobile) page.mobile!! else page.tv
        val name = type.simpleName
        // Expected items are fetched through load, independent of the current provider set below.
        val expected = allPages(page)

        // No current provider: no list, so the first load fails and offers a retry.
        UserPreferences.currentProvider = null
        val nav = AppRun.navController(main)
        // navigate commits asynchronously, so the fragment is read only after the wait that
        // follows.
        nav.navigate(page.destination, page.args)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        // The wait ends only when the primary navigation fragment has exactly the expected class
        // and its view exists. The message names the destination's resource entry, so a timeout
        // shows which page hung.
        AppRun.idleUntil("$name on ${main.resources.getResourceEntryName(page.destination)}") {
            host.childFragmentManager.primaryNavigationFragment.let { it?.javaClass == type && it.view != null }
        }
        val fragment = host.childFragmentManager.primaryNavigationFragment!!
        val content = fragment.requireView()
        val retry = content.findViewById<TextView>(R.id.btn_is_loading_retry)
        // With no current provider the first load fails. The retry text shows and the grid stays
        // hidden.
        AppRun.idleUntil("$name retry") { retry.isVisible }
        // The grid is found by searching the content's views, not by id.
        val grid = findGrid(content)
        assertFalse(name, grid.isVisible)

        // The provider must be current before the click, so the reload asks page.provider.
        UserPreferences.currentProvider = page.provider
        retry.performClick()
        val adapter = grid.adapter as AppAdapter
        // Page lists are flattened in order, so the expected ids follow page 1, then page 2, and
        // so on.
        val all = expected.flatten().map { it.id }
        // Scrolling to the end asks for the next page, until an empty page ends the list.
        AppRun.idleUntil("$name items") {
            // Each poll scrolls to the last item, which asks for the next page, and repeats until
            // an empty page ends the list.
            grid.scrollToPosition(adapter.itemCount - 1)
            // The ids must match in order. itemCount is checked as well, so the adapter may report
            // no rows beyond its items. The cast throws if any item is not a Show.
            adapter.shown.map { (it as Show).id } == all && adapter.itemCount == all.size
        }
        assertTrue(name, grid.isVisible)
        // After loading, the progress bar must not be shown.
        assertFalse(name, content.findViewById<View>(R.id.pb_is_loading).isShown)
        // Only Genre and People screens have a header whose text is checked; the other pages skip
        // this step.
        when (fragment) {
            is GenreTvFragment, is GenreMobileFragment ->
                assertEquals(name, "Thể loại: Kinh Dị", content.findViewById<TextView>(R.id.tv_genre_name).text.toString())
            is PeopleTvFragment, is PeopleMobileFragment ->
                assertEquals(name, "Trần Thu Hà", content.findViewById<TextView>(R.id.tv_people_name).text.toString())
        }

        // The list was left scrolled to its end, so it is scrolled back. Position 0 needs a view
        // holder before it can be clicked.
        grid.scrollToPosition(0)
        AppRun.idleUntil("$name laid out") { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val first = expected[0][0]
        // The expected destination depends on the first item's type: a Movie opens the movie page,
        // anything else the TV show page.
        assertEquals(name, if (first is Movie) R.id.movie else R.id.tv_show, nav.currentDestination?.id)
        // The id argument of the opened page must equal the first item's id.
        assertEquals(name, first.id, nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    /**
     * Searches depth-first and returns the first RecyclerView found. A branch without one throws,
     * and runCatching turns that into null, so its siblings are searched next. At the top level, a
     * view tree with no RecyclerView makes firstNotNullOf throw.
     */
    private fun findGrid(view: View): RecyclerView = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i ->
            runCatching { findGrid(view.getChildAt(i)) }.getOrNull()
        }
        else -> error("no grid")
    }

    @Test
    fun tvPagesRetryThenShowEveryPageAndOpenTheItem() {
        // If the movies fit on one page, scrolling would never ask for a next page, so this is
        // checked first.
        assertTrue("the movies span several pages", allPages(pages[0]).size >= 2)
        val main = main(mobile = false)
        // One activity serves every page in turn. checkPage sets the current provider itself each
        // time.
        for (page in pages) checkPage(main, page, mobile = false)
    }

    /**
     * The method's qualifiers override the class's landscape ones for this test.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    fun mobilePagesRetryThenShowEveryPageAndOpenTheItem() {
        val main = main(mobile = true)
        // Pages with no mobile fragment are skipped.
        for (page in pages) if (page.mobile != null) checkPage(main, page, mobile = true)
    }
}
