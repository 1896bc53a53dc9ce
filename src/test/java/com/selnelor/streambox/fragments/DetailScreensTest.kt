/*
 * Hosts the app's navigation graphs in HostActivity under Robolectric and tests the detail screens
 * end to end. open() builds a fresh activity, adds a NavHostFragment and sets the TV or mobile
 * graph, starting at a chosen destination with its arguments. Each test then waits with waitFor,
 * which runs the main looper until rows appear, and checks texts, clicks, option dialogs and what
 * reached the database. setUp gets the application from startStandIn, makes NguonCProvider current
 * and resets the database before each test. The view helpers look only at shown views, because
 * rows that are being rebound can briefly leave hidden or stale views in the tree.
 */
package com.selnelor.streambox.fragments

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.fragments.movie.MovieMobileFragmentArgs
import com.selnelor.streambox.fragments.movie.MovieTvFragmentArgs
import com.selnelor.streambox.fragments.tv_show.TvShowMobileFragmentArgs
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentArgs
import com.selnelor.streambox.fragments.utube_player.UtubePlayerFragment
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.providers.startStandIn
import com.selnelor.streambox.ui.ShowOptionsTvDialog
import com.selnelor.streambox.utils.UserPreferences
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

/**
 * The movie, TV show and season pages, their show options and the trailer screen, on the app's
 * graphs, against the stand-in NguonC and K sites (stubs/catalogue.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX], qualifiers = "w2400dp-h2400dp")
class DetailScreensTest {

    /** Hosts the app's graph as MainTvActivity / MainMobileActivity do, in a nav_main_fragment. */
    class HostActivity : FragmentActivity() {
        /**
         * The theme comes from the intent and defaults to the TV theme.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme must come before super.onCreate so the views and fragments pick up the
            // chosen theme.
            setTheme(intent.getIntExtra("theme", R.style.AppTheme_Tv))
            super.onCreate(savedInstanceState)
            // This container is where open() puts the NavHostFragment.
            setContentView(FragmentContainerView(this).apply { id = R.id.nav_main_fragment })
        }
    }

    private lateinit var app: Application
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        app = startStandIn()
        // The provider is set before reset because the database that opens depends on the current
        // provider.
        UserPreferences.currentProvider = NguonCProvider
        // The instance kept from an earlier test belongs to an earlier application.
        AppDatabase.reset(app)
    }

    /**
     * A getter, so every use asks getInstance for the instance that is open at that moment.
     */
    private val db get() = AppDatabase.getInstance(app)

    /** Opens [start] of the TV or mobile graph with [args]; returns its NavController. */
    private fun open(mobile: Boolean, start: Int, args: Bundle): NavController {
        val theme = if (mobile) R.style.AppTheme_Mobile else R.style.AppTheme_Tv
        // Every open builds a new activity; `activity`, which find and texts use, then points at
        // the newest one.
        activity = Robolectric.buildActivity(HostActivity::class.java, Intent().putExtra("theme", theme)).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.nav_main_fragment, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        val graph = nav.navInflater.inflate(if (mobile) R.navigation.nav_main_graph_mobile else R.navigation.nav_main_graph_tv)
        // The start destination is set on the inflated graph before setGraph, so the screen opens
        // directly with `args` as its start arguments.
        nav.setGraph(graph.apply { setStartDestination(start) }, args)
        return nav
    }

    /**
     * Gives the screen up to 20 s; a condition that throws, for example because a view is not
     * there yet, counts as false.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (runCatching(condition).getOrDefault(false) != true) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (last toast: ${ShadowToast.getTextOfLatestToast()})"
            }
            // Each round runs the tasks posted to the main looper and then sleeps 10 ms so work on
            // other threads can move on. On timeout, the message includes the latest toast text.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    /** The texts of the views [id] under the view [under] (the whole screen when 0), in order. */
    private fun texts(id: Int, under: Int = 0): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            // Depth-first, so texts come out in layout order, and only views that are shown are
            // counted.
            if (view.id == id && view is TextView && view.isShown) found += view.text.toString()
            if (view is ViewGroup) view.children.forEach(::walk)
        }
        // An `under` of 0 means the whole window is searched.
        walk(if (under == 0) activity.window.decorView else find(under))
        return found
    }

    /** The first view [id] that is shown (a changed row's old view may stay a while beside the new one). */
    private fun shown(id: Int): View? {
        fun walk(view: View): View? = when {
            view.id == id && view.isShown -> view
            // Returns the first shown match found depth-first.
            view is ViewGroup -> view.children.firstNotNullOfOrNull(::walk)
            else -> null
        }
        return walk(activity.window.decorView)
    }

    /**
     * performClick returns true only when a listener took the click, so a button without a handler
     * fails here.
     */
    private fun click(id: Int) = assertTrue(shown(id)!!.performClick())

    private fun dialogClick(id: Int) = assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(id).performClick())

    /**
     * Any element that is not a Movie is treated as a TvShow.
     */
    private fun titles(shows: List<*>) = shows.map { if (it is Movie) it.title else (it as TvShow).title }

    @Test
    fun moviePageShowsTheCatalogueMovieStoresItsFavouriteAndOpensPlayerAndTrailer() {
        // The provider's own copy of the movie, which the page's recommendations are compared
        // against.
        val movie = runBlocking { NguonCProvider.getMovie("chuyen-tau-dem")!! }
        assertTrue(movie.recommendations.isNotEmpty())
        var nav = open(false, R.id.movie, MovieTvFragmentArgs("chuyen-tau-dem").toBundle())
        // Waits until the recommendations row shows titles before checking the rest of the page.
        waitFor("the movie's rows") { texts(R.id.tv_movie_title, R.id.hgv_movie_recommendations).isNotEmpty() }

        assertEquals("Chuyến Tàu Đêm", find<TextView>(R.id.tv_movie_title).text.toString())
        assertEquals(
            "Một thám tử phải tìm ra kẻ trộm trên chuyến tàu đêm trước khi tàu tới ga cuối.",
            find<TextView>(R.id.tv_movie_overview).text.toString(),
        )
        assertEquals(listOf("Trần Thu Hà", "Nguyễn Bảo Long"), texts(R.id.tv_people_name, R.id.hgv_movie_cast))
        // Recommendations mix movies and shows with different title views, so both are gathered
        // and compared sorted, ignoring order.
        assertEquals(
            titles(movie.recommendations).sorted(),
            (texts(R.id.tv_movie_title, R.id.hgv_movie_recommendations) + texts(R.id.tv_tv_show_title, R.id.hgv_movie_recommendations)).sorted(),
        )

        // K's page of the movie: its overview (HTML on K's site) reads as text, and it offers the catalogue's trailer.
        UserPreferences.currentProvider = KProvider
        // A new page, loaded this time from KProvider.
        nav = open(false, R.id.movie, MovieTvFragmentArgs("chuyen-tau-dem").toBundle())
        waitFor("the trailer button") { shown(R.id.btn_movie_trailer) != null }
        // Compared after trimming, so only leading or trailing whitespace may differ.
        assertEquals(movie.overview, find<TextView>(R.id.tv_movie_overview).text.toString().trim())
        click(R.id.btn_movie_trailer)
        assertEquals(R.id.utube_player, nav.currentDestination?.id)
        waitFor("the trailer screen") { find<View>(R.id.utube_player_view).isShown }
        // The NavHostFragment's child manager has the current destination's fragment as its
        // primary navigation fragment.
        val trailerScreen = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment
        assertTrue(trailerScreen is UtubePlayerFragment)
        assertEquals("nTr41n-D3m1", trailerScreen!!.requireArguments().getString("id"))
        // Returns to the movie page, where the favourite and watch buttons are checked next.
        nav.popBackStack()

        waitFor("the movie page again") { shown(R.id.btn_movie_favorite) != null }
        // Favourite: stored, so Home's favourites list it.
        click(R.id.btn_movie_favorite)
        assertEquals(listOf("chuyen-tau-dem"), runBlocking { db.movieDao().getFavorites().first() }.map { it.id })

        click(R.id.btn_movie_watch_now)
        assertEquals(R.id.player, nav.currentDestination?.id)
        val playerArgs = nav.currentBackStackEntry!!.arguments!!
        assertEquals("chuyen-tau-dem", playerArgs.getString("id"))
        // Relies on Video.Type.Movie comparing equal by its id after passing through the Bundle.
        assertEquals(Video.Type.Movie("chuyen-tau-dem"), playerArgs.getSerializable("videoType"))
    }

    @Test
    fun tvShowPageListsSeasonsAndASeasonItsEpisodesMarkedWatchedInShowOptions() {
        val show = runBlocking { NguonCProvider.getTvShow("thanh-pho-khong-ngu")!! }
        val nav = open(false, R.id.tv_show, TvShowTvFragmentArgs("thanh-pho-khong-ngu").toBundle())
        // Waits until every season of the provider's show has an item.
        waitFor("the seasons row") { texts(R.id.tv_season_title, R.id.hgv_tv_show_seasons).size == show.seasons.size }
        assertEquals("Thành Phố Không Ngủ", find<TextView>(R.id.tv_tv_show_title).text.toString())

        (find<ViewGroup>(R.id.hgv_tv_show_seasons).getChildAt(0)).performClick()
        assertEquals(R.id.season, nav.currentDestination?.id)
        val seasonId = nav.currentBackStackEntry!!.arguments!!.getString("seasonId")!!
        val episodes = runBlocking { NguonCProvider.getEpisodesBySeason(seasonId)!! }
        waitFor("the episodes") { texts(R.id.tv_episode_info, R.id.hgv_episodes).size == episodes.size }
        // Each episode is listed by its number with a prefix, in the provider's order.
        assertEquals(episodes.map { "Tập ${it.number}" }, texts(R.id.tv_episode_info, R.id.hgv_episodes))

        // Show options of the first episode: watched, stored and shown on its item.
        val item = find<ViewGroup>(R.id.hgv_episodes).getChildAt(0)
        // The progress bar is hidden before any progress is stored.
        assertFalse(item.findViewById<ProgressBar>(R.id.pb_episode_progress).isShown)
        assertTrue(item.performLongClick())
        dialogClick(R.id.btn_option_show_watched)
        assertTrue(db.episodeDao().getById(episodes[0].id)!!.isWatched)
        // The mark is a full progress bar. Child 0 is looked up again on every poll because the
        // row may be rebound onto a new view.
        waitFor("the watched mark") {
            find<ViewGroup>(R.id.hgv_episodes).getChildAt(0).findViewById<ProgressBar>(R.id.pb_episode_progress)
                .let { it.isShown && it.progress == it.max }
        }

        // Its options now offer to undo that, and lead to the show's page.
        assertTrue(find<ViewGroup>(R.id.hgv_episodes).getChildAt(0).performLongClick())
        assertEquals(
            app.getString(R.string.option_show_unwatched),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_option_show_watched).text.toString(),
        )
        dialogClick(R.id.btn_option_episode_open_tv_show)
        assertEquals(R.id.tv_show, nav.currentDestination?.id)
        assertEquals("thanh-pho-khong-ngu", nav.currentBackStackEntry!!.arguments!!.getString("id"))
    }

    @Test
    fun showOptionsChangeOnlyTheStoredUserState() {
        // The activity only hosts the dialogs; no navigation is involved.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The dialog gets a copy without user state, while the stored row is watched and has a
        // history. Clearing removes only the history, so the movie stays watched and leaves the
        // watching list.
        val movie = Movie(id = "m1", title = "Phim", subtitle = "Film")
        db.movieDao().insert(Movie(id = "m1", title = "Phim", subtitle = "Film").apply {
            isWatched = true
            watchHistory = WatchItem.WatchHistory(1, 2, 3)
        })

        ShowOptionsTvDialog(activity, movie).show()
        dialogClick(R.id.btn_option_program_clear)
        val stored = db.movieDao().getById("m1")!!
        assertEquals(null, stored.watchHistory)
        assertTrue(stored.isWatched)
        assertEquals(emptyList<Movie>(), runBlocking { db.movieDao().getWatchingMovies().first() })

        // A show not stored yet is stored with the favourite; it has no watched or clear option.
        ShowOptionsTvDialog(activity, TvShow(id = "t1", title = "Phim Bộ")).show()
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(dialog.findViewById<View>(R.id.btn_option_show_watched).isShown)
        assertFalse(dialog.findViewById<View>(R.id.btn_option_program_clear).isShown)
        dialogClick(R.id.btn_option_show_favorite)
        assertEquals(listOf("t1"), runBlocking { db.tvShowDao().getFavorites().first() }.map { it.id })
    }

    @Test
    fun mobilePagesShowTheSameAndOpenThePlayerAndSeasons() {
        UserPreferences.currentProvider = KProvider
        var nav = open(true, R.id.movie, MovieMobileFragmentArgs("chuyen-tau-dem").toBundle())
        // Waits for both cast names in the mobile cast list.
        waitFor("the movie's cast") { texts(R.id.tv_people_name, R.id.rv_movie_cast).size == 2 }
        assertEquals("Chuyến Tàu Đêm", find<TextView>(R.id.tv_movie_title).text.toString())
        click(R.id.btn_movie_favorite)
        assertEquals(listOf("chuyen-tau-dem"), runBlocking { db.movieDao().getFavorites().first() }.map { it.id })
        click(R.id.btn_movie_trailer)
        // On mobile, the trailer starts another activity with the video's watch URL instead of
        // navigating to utube_player.
        assertEquals("https://www.youtube.com/watch?v=nTr41n-D3m1", shadowOf(activity).nextStartedActivity.dataString)
        click(R.id.btn_movie_watch_now)
        assertEquals(R.id.player, nav.currentDestination?.id)
        assertEquals(Video.Type.Movie("chuyen-tau-dem"), nav.currentBackStackEntry!!.arguments!!.getSerializable("videoType"))

        // A new activity and graph for the show page.
        nav = open(true, R.id.tv_show, TvShowMobileFragmentArgs("thanh-pho-khong-ngu").toBundle())
        waitFor("the seasons row") { texts(R.id.tv_season_title, R.id.rv_tv_show_seasons).isNotEmpty() }
        find<ViewGroup>(R.id.rv_tv_show_seasons).getChildAt(0).performClick()
        assertEquals(R.id.season, nav.currentDestination?.id)
        waitFor("the episodes") { texts(R.id.tv_episode_info, R.id.rv_episodes).isNotEmpty() }
    }

    /** A TruyenQQ comic's page stays shown once loaded, with its subtitle and status lines apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun comicPageStaysShownWithItsLinesApart() {
        UserPreferences.currentProvider = TruyenQQProvider
        // Runs the same checks on the TV graph first, then on the mobile graph.
        for (mobile in listOf(false, true)) {
            open(mobile, R.id.tv_show, TvShowTvFragmentArgs("kiem-si-bong-dem-301").toBundle())
            // Waits until the whole screen shows exactly one season title.
            waitFor("the comic's chapters") { texts(R.id.tv_season_title) == listOf("Phần 1") }
            // Advances the main looper by 100 ms, 30 times, so delayed work runs; the checks below
            // then show that the page is still in place.
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
            // The mobile and TV pages hold the show in different lists.
            val list = if (mobile) R.id.rv_tv_show else R.id.vgv_tv_show
            assertEquals(listOf("Kiếm Sĩ Bóng Đêm"), texts(R.id.tv_tv_show_title, list).take(1))
            assertEquals(listOf("Phần 1"), texts(R.id.tv_season_title))
            val status = find<TextView>(R.id.tv_tv_show_episodes_released_status)
            assertEquals("Đang Cập Nhật", status.text.toString())
            // Under NATIVE graphics mode, text has real measured sizes, so the status line
            // starting at or below the subtitle's bottom shows that the two lines do not overlap.
            assertTrue(status.top >= find<TextView>(R.id.tv_tv_show_subtitle).bottom)
            AppRun.screenshot(activity.window.decorView, if (mobile) "tv_show_comic_mobile" else "tv_show_comic_tv")
        }
    }
}
