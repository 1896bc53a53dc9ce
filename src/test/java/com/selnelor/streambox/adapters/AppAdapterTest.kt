/*
 * Drives AppAdapter directly under Robolectric. Each test gives it models tagged with an item
 * type, creates and binds a holder inside a FrameLayout that carries a NavController on the TV or
 * mobile graph, and then checks the text shown, the Glide request on the poster and where a click
 * navigates. setUp must run before each test: it prepares UserPreferences, creates a FirebaseApp
 * when none exists and clears Remote Config defaults, because the FirebaseApp outlives a single
 * test. One table-driven test covers most item types. The others cover a provider under
 * maintenance, the swiper's key handling, a screen's own movie click listener and the loading
 * footer's paging.
 */
package com.selnelor.streambox.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.request.Request
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter.Type
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Provider
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.utils.UserPreferences
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs with plain android.app.Application instead of the application class named in the manifest,
 * so setUp does the setup these tests need itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppAdapterTest {

    /** Stands in for the fragment navigator: it only records where navigation went. */
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<NavDestination>() {
        /**
         * The base Navigator's default navigate accepts this plain destination, so the
         * controller's back stack and current destination move without any fragment being created.
         */
        override fun createDestination() = NavDestination(this)
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // UserPreferences must be set up before the adapter touches it;
        // aProviderUnderMaintenanceIsNotOpened reads currentProvider afterwards.
        UserPreferences.setup(app)
        // initializeApp throws if the default app already exists, so it runs only while no
        // FirebaseApp is registered; the minimal options are just enough for Remote Config to be
        // obtained.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        // Clears any defaults left by an earlier test, such as the maintenance flag that
        // aProviderUnderMaintenanceIsNotOpened sets.
        remoteConfigDefaults(emptyMap())
    }

    /** Remote Config outlives a test (FirebaseApp is process-wide), so each test sets its own. */
    private fun remoteConfigDefaults(defaults: Map<String, Any>) {
        // Nothing is fetched, so these defaults are the values the adapter reads from Remote
        // Config.
        val task = Firebase.remoteConfig.setDefaultsAsync(defaults)
        // Polls every 10 ms until the Task is done, so the defaults are in place before any holder
        // is bound.
        while (!task.isComplete) Thread.sleep(10)
    }

    /**
     * Posters point at a local address; the tests only check that this URL appears in Glide's
     * request, not that an image loads.
     */
    private fun movie(id: String = "m1", title: String = "Phim Một") =
        Movie(id = id, title = title, subtitle = "Movie One", poster = "http://127.0.0.1:9/$id.jpg", quality = "HD")

    /**
     * Its only season, "s1", is where TV_SHOW_TV's watch-episode button is expected to lead, with
     * seasonId "s1".
     */
    private fun tvShow() = TvShow(
        id = "t1", title = "Phim Bộ", poster = "http://127.0.0.1:9/t1.jpg",
        seasons = listOf(Season(id = "s1", number = 1, title = "Phần 1")),
    )

    /**
     * Carries its show, so the continue-watching rows can show the show's title and open tv_show
     * with id "t1".
     */
    private fun episode() = Episode(
        id = "e1", number = 2, title = "Tập hai", poster = "http://127.0.0.1:9/e1.jpg",
        tvShow = tvShow(), season = Season(id = "s1", number = 1),
    )

    /**
     * One item type bound to a model in the screen's graph at [at]: the title it shows, the poster
     * it requests and where a click on [click] (the item itself when null) leads.
     */
    private class Case(
        val type: Type, val item: () -> AppAdapter.Item, val mobile: Boolean, val at: Int,
        val title: Int, val expectedTitle: String, val poster: Int?,
        val click: Int?, val goesTo: Int?, val argKey: String = "id", val argValue: String? = null,
    )

    /**
     * Each row is read as: type, model factory, mobile or TV graph, start destination, title view,
     * expected text, poster view, click target, expected destination, argument key and value.
     * Models come from lambdas so every case gets a fresh instance, which the test then tags with
     * an itemType. Example: TV_SHOW_TV starts at tv_show, clicks btn_tv_show_watch_episode and
     * expects season with seasonId "s1". Rows with a null goesTo check only the title and poster.
     * The provider rows expect names that differ from the first Provider argument, so the shown
     * name does not come from that argument.
     */
    private fun cases() = listOf(
        Case(Type.MOVIE_TV_ITEM, { movie() }, false, R.id.home, R.id.tv_movie_title, "Phim Một", R.id.iv_movie_poster, null, R.id.movie, argValue = "m1"),
        Case(Type.MOVIE_MOBILE_ITEM, { movie() }, true, R.id.home, R.id.tv_movie_title, "Phim Một", R.id.iv_movie_poster, null, R.id.movie, argValue = "m1"),
        Case(Type.MOVIE_GRID_TV_ITEM, { movie() }, false, R.id.movies, R.id.tv_movie_title, "Phim Một", R.id.iv_movie_poster, null, R.id.movie, argValue = "m1"),
        Case(Type.MOVIE_GRID_MOBILE_ITEM, { movie() }, true, R.id.search, R.id.tv_movie_title, "Phim Một", R.id.iv_movie_poster, null, R.id.movie, argValue = "m1"),
        Case(Type.MOVIE_TV, { movie() }, false, R.id.movie, R.id.tv_movie_title, "Phim Một", R.id.iv_movie_poster, R.id.btn_movie_watch_now, R.id.player, argValue = "m1"),
        Case(Type.MOVIE_MOBILE, { movie() }, true, R.id.movie, R.id.tv_movie_title, "Phim Một", R.id.iv_movie_poster, R.id.btn_movie_watch_now, R.id.player, argValue = "m1"),
        Case(Type.TV_SHOW_TV_ITEM, { tvShow() }, false, R.id.home, R.id.tv_tv_show_title, "Phim Bộ", R.id.iv_tv_show_poster, null, R.id.tv_show, argValue = "t1"),
        Case(Type.TV_SHOW_MOBILE_ITEM, { tvShow() }, true, R.id.tv_show, R.id.tv_tv_show_title, "Phim Bộ", R.id.iv_tv_show_poster, null, R.id.tv_show, argValue = "t1"),
        Case(Type.TV_SHOW_GRID_TV_ITEM, { tvShow() }, false, R.id.manga_ongoing, R.id.tv_tv_show_title, "Phim Bộ", R.id.iv_tv_show_poster, null, R.id.tv_show, argValue = "t1"),
        Case(Type.TV_SHOW_GRID_MOBILE_ITEM, { tvShow() }, true, R.id.tv_shows, R.id.tv_tv_show_title, "Phim Bộ", R.id.iv_tv_show_poster, null, R.id.tv_show, argValue = "t1"),
        Case(Type.TV_SHOW_TV, { tvShow() }, false, R.id.tv_show, R.id.tv_tv_show_title, "Phim Bộ", R.id.iv_tv_show_poster, R.id.btn_tv_show_watch_episode, R.id.season, "seasonId", "s1"),
        Case(Type.EPISODE_TV_ITEM, { episode() }, false, R.id.season, R.id.tv_episode_title, "Tập hai", R.id.iv_episode_poster, null, R.id.player, argValue = "e1"),
        Case(Type.EPISODE_MOBILE_ITEM, { episode() }, true, R.id.season, R.id.tv_episode_title, "Tập hai", R.id.iv_episode_poster, null, R.id.player, argValue = "e1"),
        Case(Type.EPISODE_CONTINUE_WATCHING_TV_ITEM, { episode() }, false, R.id.home, R.id.tv_episode_tv_show_title, "Phim Bộ", R.id.iv_episode_tv_show_poster, null, R.id.tv_show, argValue = "t1"),
        Case(Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM, { episode() }, true, R.id.home, R.id.tv_episode_tv_show_title, "Phim Bộ", R.id.iv_episode_tv_show_poster, null, R.id.tv_show, argValue = "t1"),
        Case(Type.SEASON_TV_ITEM, { Season(id = "s1", number = 1).also { it.tvShow = tvShow() } }, false, R.id.tv_show, R.id.tv_season_title, "Phần 1", R.id.iv_season_poster, null, R.id.season, "seasonId", "s1"),
        Case(Type.SEASON_MOBILE_ITEM, { Season(id = "s1", number = 1).also { it.tvShow = tvShow() } }, true, R.id.tv_show, R.id.tv_season_title, "Phần 1", R.id.iv_season_poster, null, R.id.season, "seasonId", "s1"),
        Case(Type.PEOPLE_TV_ITEM, { People("p1", "Diễn Viên", "http://127.0.0.1:9/p1.jpg") }, false, R.id.movie, R.id.tv_people_name, "Diễn Viên", R.id.iv_people_image, null, R.id.people, argValue = "p1"),
        Case(Type.PEOPLE_MOBILE_ITEM, { People("p1", "Diễn Viên", "http://127.0.0.1:9/p1.jpg") }, true, R.id.tv_show, R.id.tv_people_name, "Diễn Viên", R.id.iv_people_image, null, R.id.people, argValue = "p1"),
        Case(Type.GENRE_GRID_TV_ITEM, { Genre("g1", "Hành động") }, false, R.id.search, R.id.tv_genre_name, "Hành động", null, null, R.id.genre, "name", "Hành động"),
        Case(Type.GENRE_GRID_MOBILE_ITEM, { Genre("g1", "Hành động") }, true, R.id.search, R.id.tv_genre_name, "Hành động", null, null, R.id.genre, "name", "Hành động"),
        Case(Type.CATEGORY_SWIPER_MOBILE_ITEM, { Category("Nổi bật", listOf(movie(), movie("m2", "Phim Hai"))) }, true, R.id.home, R.id.tv_swiper_title, "Phim Một", R.id.iv_swiper_background, R.id.btn_swiper_watch_now, R.id.movie, argValue = "m1"),
        Case(Type.CATEGORY_TV_ITEM, { Category("Phim mới", listOf(movie())) }, false, R.id.home, R.id.tv_category_title, "Phim mới", null, null, null),
        Case(Type.CATEGORY_MOBILE_ITEM, { Category("Phim mới", listOf(movie())) }, true, R.id.home, R.id.tv_category_title, "Phim mới", null, null, null),
        Case(Type.MOVIE_CAST_TV, { Movie(id = "m1", cast = listOf(People("p1", "Diễn Viên"))) }, false, R.id.movie, R.id.tv_movie_cast_label, "Diễn viên", null, null, null),
        Case(Type.PROVIDER_TV_ITEM, { Provider("NguonC", "http://127.0.0.1:9/logo.png", "vi", NguonCProvider) }, false, R.id.providers, R.id.tv_provider_name, "PhimNe Xịn", R.id.iv_provider_logo, null, R.id.home),
        Case(Type.PROVIDER_MOBILE_ITEM, { Provider("K", "http://127.0.0.1:9/logo.png", "vi", KProvider) }, true, R.id.providers, R.id.tv_provider_name, "PhimNe Nét", R.id.iv_provider_logo, null, R.id.home),
        Case(Type.MOVIE_CAST_MOBILE, { Movie(id = "m1", cast = listOf(People("p1", "Diễn Viên"))) }, true, R.id.movie, R.id.tv_movie_cast_label, "Diễn viên", null, null, null),
    )

    /** A NavController on the app's graph, standing at [at] (reached with arguments any screen takes). */
    private fun navController(context: Context, mobile: Boolean, at: Int) = NavController(context).apply {
        // A NavController built this way has no "fragment" navigator, so this one must be added
        // before setGraph or the graph's fragment destinations cannot be created.
        navigatorProvider.addNavigator(RecordingNavigator())
        setGraph(if (mobile) R.navigation.nav_main_graph_mobile else R.navigation.nav_main_graph_tv)
        // The controller navigates only when the start destination is not the requested one,
        // because navigating to it again would push a second copy. The bundle holds a value for
        // many argument names at once, so a destination that requires any of these arguments still
        // accepts the navigation.
        if (at != currentDestination?.id) navigate(at, bundleOf(
            "id" to "x", "query" to "q", "providerName" to "p", "name" to "n", "tvShowId" to "t1", "tvShowTitle" to "t",
            "tvShowPoster" to null, "tvShowBanner" to null, "seasonId" to "s1", "seasonNumber" to 1, "seasonTitle" to null,
        ))
    }

    /** Creates and binds the holder of [type] for [item], inside a parent that holds [nav]. */
    private fun bind(adapter: AppAdapter, type: Type, mobile: Boolean, nav: NavController, position: Int = 0): RecyclerView.ViewHolder {
        // The themed context lets the item layouts resolve their theme attributes, using the same
        // TV or mobile theme choice as `mobile`.
        val context = ContextThemeWrapper(app, if (mobile) R.style.AppTheme_Mobile else R.style.AppTheme_Tv)
        val parent = FrameLayout(context)
        // Click handlers find the controller by walking up from the clicked view, so the holder's
        // view must be attached to this parent before any click.
        Navigation.setViewNavController(parent, nav)
        val holder = adapter.createViewHolder(parent, type.ordinal)
        parent.addView(holder.itemView)
        // Binds the list item at `position`, which also lets the adapter react to how close that
        // position is to the end of the list.
        adapter.bindViewHolder(holder, position)
        return holder
    }

    @Test
    fun everyItemTypeShowsItsModelAndOpensWhatItsHandlerNames() {
        for (case in cases()) {
            val name = case.type.name
            // The item is tagged before submitList, so getItemViewType reports the case's type for
            // position 0.
            val item = case.item().also { it.itemType = case.type }
            // A new adapter for every case, so no list or listener carries over between cases.
            val adapter = AppAdapter().apply { submitList(listOf(item)) }
            val nav = navController(app, case.mobile, case.at)
            val holder = bind(adapter, case.type, case.mobile, nav)
            val view = holder.itemView

            // The type's name is the assertion message, so a failure names the row that broke.
            assertEquals(name, case.expectedTitle, view.findViewById<TextView>(case.title).text.toString())
            // The poster's Glide request sits on its view, for the model's image URL.
            case.poster?.let {
                // Glide keeps the Request for a view target as a tag under this id; the check
                // relies on the request's string form containing the model URL.
                val request = view.findViewById<ImageView>(it).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
                assertTrue("$name poster: $request", request is Request && "$request".contains("http://127.0.0.1:9/"))
            }

            // Rows without a destination, such as category and cast rows, are only checked for
            // their title and poster.
            if (case.goesTo == null) continue
            (case.click?.let { view.findViewById<View>(it) } ?: view).performClick()
            assertEquals(name, case.goesTo, nav.currentDestination?.id)
            // A null argValue, as in the provider rows, leaves the arguments unchecked.
            case.argValue?.let { assertEquals(name, it, nav.currentBackStackEntry?.arguments?.getString(case.argKey)) }
        }
    }

    @Test
    fun aProviderUnderMaintenanceIsNotOpened() {
        // Marks NguonC as under maintenance through the defaults that the adapter reads.
        remoteConfigDefaults(mapOf("is_nguonc_maintenance" to true))
        val provider = Provider("NguonC", "", "vi", NguonCProvider).also { it.itemType = Type.PROVIDER_TV_ITEM }
        val nav = navController(app, false, R.id.providers)
        bind(AppAdapter().apply { submitList(listOf(provider)) }, provider.itemType, false, nav).itemView.performClick()

        // The click must neither navigate nor store a current provider.
        assertEquals(R.id.providers, nav.currentDestination?.id)
        assertEquals(null, UserPreferences.currentProvider)
    }

    @Test
    fun swiperKeysShowTheNextAndPreviousShow() {
        val category = Category("Nổi bật", listOf(movie(), movie("m2", "Phim Hai"))).also { it.itemType = Type.CATEGORY_SWIPER_MOBILE_ITEM }
        val adapter = AppAdapter().apply { submitList(listOf(category)) }
        val view = bind(adapter, category.itemType, true, navController(app, true, R.id.home)).itemView
        val button = view.findViewById<TextView>(R.id.btn_swiper_watch_now)
        val title = view.findViewById<TextView>(R.id.tv_swiper_title)

        // With two movies, DPAD_RIGHT moves from m1 to m2, and a second press wraps back to m1.
        button.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals("Phim Hai", title.text.toString())
        button.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals("Phim Một", title.text.toString())
    }

    @Test
    fun aScreensMovieClickListenerTakesTheClickInsteadOfNavigation() {
        val movie = movie().also { it.itemType = Type.MOVIE_GRID_TV_ITEM }
        var clicked: Movie? = null
        val adapter = AppAdapter().apply {
            submitList(listOf(movie))
            // With this listener set, the adapter passes a movie click to it instead of
            // navigating.
            setOnMovieClickListener { clicked = it }
        }
        val nav = navController(app, false, R.id.search_provider_detail)
        bind(adapter, movie.itemType, false, nav).itemView.performClick()

        // The listener receives the submitted instance itself, and the controller stays on
        // search_provider_detail.
        assertSame(movie, clicked)
        assertEquals(R.id.search_provider_detail, nav.currentDestination?.id)
    }

    @Test
    fun loadingFooterAsksForTheNextPageOnceNearTheEnd() {
        val movies = (1..20).map { movie("m$it").also { m -> m.itemType = Type.MOVIE_GRID_TV_ITEM } }
        var pages = 0
        val adapter = AppAdapter().apply {
            submitList(movies)
            // Setting a load-more listener makes the adapter add a loading footer: 20 movies give
            // 21 items, with LOADING_ITEM at position 20.
            setOnLoadMoreListener { pages++ }
        }
        assertEquals(21, adapter.itemCount)
        assertEquals(Type.LOADING_ITEM.ordinal, adapter.getItemViewType(20))
        val nav = navController(app, false, R.id.movies)

        // Binding positions 0 to 15 asks for nothing. After binding 16 and then the footer at 20,
        // exactly one page has been asked for, so a second trigger while the first is pending adds
        // no request.
        for (position in 0..15) bind(adapter, Type.MOVIE_GRID_TV_ITEM, false, nav, position)
        assertEquals(0, pages)
        bind(adapter, Type.MOVIE_GRID_TV_ITEM, false, nav, 16)
        bind(adapter, Type.LOADING_ITEM, false, nav, 20)
        assertEquals(1, pages)

        // With isLoading false again, the next bind of the footer asks for another page.
        adapter.isLoading = false
        bind(adapter, Type.LOADING_ITEM, false, nav, 20)
        assertEquals(2, pages)

        // Removing the listener removes the footer, which brings the count back to 20.
        adapter.setOnLoadMoreListener(null)
        assertEquals(20, adapter.itemCount)
    }
}
