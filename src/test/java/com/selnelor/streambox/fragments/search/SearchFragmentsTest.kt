/*
 * Drives the search screens of the TV and mobile main activities under Robolectric, against the
 * server that StandIn.start returns, with NguonCProvider as the current provider and the database
 * reset before each test. Each test builds an activity through tvSearch or mobileSearch, which
 * navigate to the search destination and wait in openSearch for the empty query's genre rows; only
 * after that is a query typed. Results arrive asynchronously, so checks read the adapter's view
 * types through types or mobileTypes and poll with AppRun.idleUntil instead of asserting straight
 * after an action.
 */
package com.selnelor.streambox.fragments.search

import android.app.Application
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainMobileActivity
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.SearchTvAdapter
import com.selnelor.streambox.adapters.SearchTvAdapter.ViewType
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.ui.SwitchProviderTvDialog
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.UserPreferences.AppLayout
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
import org.robolectric.shadows.ShadowDialog

/**
 * Search against the stand-in catalogue, hosted in the main activities on their graphs: "ho" is in eight
 * of its titles, which every film provider serves in pages of three.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class SearchFragmentsTest {
    /**
     * Robolectric's application context, used for StandIn, the package manager shadow and the
     * database.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Number of "ho" results once every page has loaded: with pages of three this takes three
     * pages (3 + 3 + 2).
     */
    private val matches = 8

    @Before
    fun setUp() {
        // StandIn.start is also called inside lastTextWins, where its result supplies delaySearch.
        StandIn.start(app)
        // The current provider decides which section the TV list puts first and which results
        // mobile shows, so the provider-switch test can pick a different one.
        UserPreferences.currentProvider = NguonCProvider
        // Resets the database so a row inserted by resultsCarryTheStoredState cannot change what
        // another test sees.
        AppDatabase.reset(app)
    }

    /**
     * The leanback feature and TV layout are set before buildActivity so they are in place when
     * the activity is created.
     */
    private fun tvSearch(): MainTvActivity {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        UserPreferences.appLayout = AppLayout.TV
        return Robolectric.buildActivity(MainTvActivity::class.java).setup().get().also(::openSearch)
    }

    /** Opens the search and waits for the empty query's genres (a query typed meanwhile would race with it). */
    private fun openSearch(activity: FragmentActivity) {
        AppRun.navController(activity).navigate(R.id.search)
        AppRun.idleUntil("the genres") {
            val rv = activity.findViewById<RecyclerView>(R.id.rv_search)
            // With no adapter yet, the wait goes on. A SearchTvAdapter is ready once a GENRE row
            // exists and no CATEGORY_GRID_PLACEHOLDER is left. Any other adapter is read as the
            // mobile AppAdapter, which is ready as soon as any item has the GENRE_GRID_MOBILE_ITEM
            // type.
            when (val adapter = rv?.adapter) {
                null -> false
                is SearchTvAdapter -> rv.types().let { ViewType.GENRE in it && ViewType.CATEGORY_GRID_PLACEHOLDER !in it }
                else -> (0 until adapter.itemCount).any { AppAdapter.Type.entries[adapter.getItemViewType(it)] == AppAdapter.Type.GENRE_GRID_MOBILE_ITEM }
            }
        }
    }

    /**
     * Unlike tvSearch this sets no leanback feature; the mobile tests also run with a portrait
     * configuration.
     */
    private fun mobileSearch(): MainMobileActivity {
        UserPreferences.appLayout = AppLayout.MOBILE
        return Robolectric.buildActivity(MainMobileActivity::class.java).setup().get().also(::openSearch)
    }

    /**
     * The view types that count as a result on mobile; the "all pages" waits count items of these
     * types.
     */
    private val mobileShows = listOf(AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM, AppAdapter.Type.TV_SHOW_GRID_MOBILE_ITEM)

    /**
     * Turns each position's view type into AppAdapter.Type by indexing entries, so the ints must
     * be the enum's ordinals; the !! throws if no adapter is attached.
     */
    private fun RecyclerView.mobileTypes() = (0 until adapter!!.itemCount).map { AppAdapter.Type.entries[adapter!!.getItemViewType(it)] }

    /**
     * The same mapping for the TV adapter's ViewType; on any other adapter it gives wrong types or
     * goes out of range.
     */
    private fun RecyclerView.types() = (0 until adapter!!.itemCount).map { ViewType.entries[adapter!!.getItemViewType(it)] }

    /** Types [query] and waits until every provider has answered (no placeholder left). */
    private fun search(activity: FragmentActivity, query: String, done: (List<ViewType>) -> Boolean): RecyclerView {
        // Setting the text is what starts the search; nothing else is clicked.
        activity.findViewById<EditText>(R.id.et_search).setText(query)
        val rv = activity.findViewById<RecyclerView>(R.id.rv_search)
        // An empty list has no placeholders, so for a no-match query a done of isEmpty holds once
        // the old rows are gone.
        AppRun.idleUntil("results for '$query'") {
            rv.types().let { ViewType.GRID_PLACEHOLDER !in it && ViewType.CATEGORY_GRID_PLACEHOLDER !in it && done(it) }
        }
        return rv
    }

    /**
     * A RecyclerView only binds holders near its viewport, so it scrolls first and waits for
     * layout; the last lookup repeats the one the wait just saw succeed.
     */
    private fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
        scrollToPosition(position)
        AppRun.idleUntil("position $position laid out") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!
    }

    /**
     * Headers, genres and "see more" rows are not results; only movie and TV show rows are.
     */
    private fun isShow(type: ViewType) = type == ViewType.MOVIE || type == ViewType.TV_SHOW

    /** The current provider's genres for an empty query; a word in the catalogue from several providers; none. */
    @Test
    fun tvSearchesEveryProvider() {
        val activity = tvSearch()
        // Read straight after tvSearch, which has already waited for the genres.
        val genres = activity.findViewById<RecyclerView>(R.id.rv_search).types()
        assertEquals(ViewType.HEADER, genres[0])
        assertTrue(genres.drop(1).takeWhile { it != ViewType.HEADER }.all { it == ViewType.GENRE })
        val nav = AppRun.navController(activity)
        // Position 1 is the first genre, because position 0 is the header checked above.
        activity.findViewById<RecyclerView>(R.id.rv_search).holderAt(1).itemView.performClick()
        assertEquals(R.id.genre, nav.currentDestination?.id)
        assertEquals(NguonCProvider.name, nav.currentBackStackEntry?.arguments?.getString("providerName"))
        // Popping back rebuilds the search screen, so the wait uses findViewById to see when its
        // search box is back.
        nav.popBackStack()
        AppRun.idleUntil("back on search") { activity.findViewById<EditText>(R.id.et_search) != null }

        val rv = search(activity, "ho") { it.any(::isShow) }
        val types = rv.types()
        // Each header starts one provider's section, so the number of headers is the number of
        // providers that answered with results.
        val headers = types.indices.filter { types[it] == ViewType.HEADER }
        assertTrue("providers with results: ${headers.size}", headers.size >= 2)
        headers.forEach { h -> assertTrue(types.drop(h + 1).takeWhile { it != ViewType.HEADER }.any(::isShow)) }
        // Position 0 must be the current provider's header: its section comes first.
        val first = rv.holderAt(0) as SearchTvAdapter.HeaderViewHolder
        assertEquals(NguonCProvider.displayName, first.binding.tvProviderName.text.toString())
        // ↓ from the query goes to the first result, ↑ from the first row back to the query.
        val query = activity.findViewById<EditText>(R.id.et_search).apply { requestFocus() }
        query.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        // Position 1 is the first row under that first header.
        AppRun.idleUntil("the first result focused") { rv.findViewHolderForAdapterPosition(1)?.itemView?.isFocused == true }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(query.isFocused)

        // A query with no matches must leave the list completely empty, headers included.
        search(activity, "khongcophimnao") { it.isEmpty() }
    }

    /** "See more" opens that provider's page for the query, which loads the next pages as it scrolls. */
    @Test
    fun seeMoreLoadsTheProvidersPages() {
        val activity = tvSearch()
        val rv = search(activity, "ho") { ViewType.SEE_MORE in it }
        // Clicks the first "see more", which belongs to the first section, i.e. the current
        // provider, as the providerName check confirms.
        rv.holderAt(rv.types().indexOf(ViewType.SEE_MORE)).itemView.performClick()
        val nav = AppRun.navController(activity)
        assertEquals(R.id.search_provider_detail, nav.currentDestination?.id)
        assertEquals(NguonCProvider.name, nav.currentBackStackEntry?.arguments?.getString("providerName"))

        // The results grid uses the same ViewType values; reaching 8 shows means pages after the
        // first were fetched, since one page holds three.
        AppRun.idleUntil("all pages") {
            activity.findViewById<RecyclerView>(R.id.vgv_results)?.takeIf { it.adapter != null }?.types()?.count(::isShow) == matches
        }
    }

    /** Another provider's result: confirming switches to it (its database too) and opens the item. */
    @Test
    fun otherProvidersResultSwitchesProvider() {
        val activity = tvSearch()
        // Needs at least two headers, because the second section is the one of a provider other
        // than the current one.
        val rv = search(activity, "ho") { it.any(::isShow) && it.count { t -> t == ViewType.HEADER } >= 2 }
        val header = rv.types().withIndex().filter { it.value == ViewType.HEADER }[1].index
        val name = (rv.holderAt(header) as SearchTvAdapter.HeaderViewHolder).binding.tvProviderName.text.toString()
        // Maps the header's shown name back to the Provider, so the test never names the other
        // provider itself.
        val provider = Provider.providers.first { it.displayName == name }
        // Page 1 of that provider is expected to list its results in the same order as its
        // section, so its first Show is the row clicked below.
        val expected = runBlocking { provider.search("ho", 1) }.first { it is Show } as Show

        // Index of the first movie or show after the second header.
        rv.holderAt(header + 1 + rv.types().drop(header + 1).indexOfFirst(::isShow)).itemView.performClick()
        // single() fails if no switch dialog opened or if more than one did.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<SwitchProviderTvDialog>().single()
        dialog.findViewById<android.view.View>(R.id.btn_confirm).performClick()

        assertEquals(provider, UserPreferences.currentProvider)
        // After the switch the database file is named after the provider, "<name>.db".
        assertEquals("${provider.name}.db", AppDatabase.getInstance(app).openHelper.databaseName)
        val nav = AppRun.navController(activity)
        // A Movie opens the movie destination; any other Show opens tv_show.
        assertEquals(if (expected is Movie) R.id.movie else R.id.tv_show, nav.currentDestination?.id)
        assertEquals(expected.id, nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    /** Mobile: the current provider's results, a click opens the item. */
    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    fun mobileSearchOpensAResult() {
        val activity = mobileSearch()
        // Types directly instead of using search(), whose wait reads the TV adapter's ViewType.
        activity.findViewById<EditText>(R.id.et_search).setText("ho")
        val rv = activity.findViewById<RecyclerView>(R.id.rv_search)
        // Waits for all 8 results, i.e. all three pages loaded.
        AppRun.idleUntil("all pages") { rv.mobileTypes().count { it in mobileShows } == matches }

        val expected = runBlocking { NguonCProvider.search("ho", 1) }.first { it is Show } as Show
        // Clicks the first result row, which must be the first Show of page 1.
        rv.holderAt(rv.mobileTypes().indexOfFirst { it in mobileShows }).itemView.performClick()
        val nav = AppRun.navController(activity)
        assertEquals(if (expected is Movie) R.id.movie else R.id.tv_show, nav.currentDestination?.id)
        assertEquals(expected.id, nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    /**
     * Types "h", whose search every site holds back a second a page, then "ho": once the held answers are
     * in, what is shown is still what "ho" alone shows (the earlier text's search gave way to the later one).
     */
    private fun <T> lastTextWins(activity: FragmentActivity, shown: () -> List<T>, complete: (List<T>) -> Boolean) {
        val box = activity.findViewById<EditText>(R.id.et_search)
        // Loads "ho" fully first and records what that alone shows, as the baseline.
        box.setText("ho")
        AppRun.idleUntil("results for 'ho'") { complete(shown()) }
        val expected = shown()
        val server = StandIn.start(app)
        // Every "h" search request is held back by 1 000 ms until this is reset.
        server.delaySearch("h", 1_000)
        try {
            // Both texts are set back to back, so the "h" search is still waiting when "ho"
            // replaces it.
            box.setText("h")
            box.setText("ho")
            // Idles for 5 s of wall-clock time, long enough for several held "h" pages to arrive
            // and, if still collected, to overwrite the list.
            val heldAnswersIn = System.currentTimeMillis() + 5_000
            AppRun.idleUntil("the held answers") { System.currentTimeMillis() > heldAnswersIn }
        } finally {
            // Resetting in finally keeps the delay from outliving the test even when the wait
            // fails.
            server.delaySearch("h", 0)
        }
        // Compares lists of view types, so it checks the shape and order of the rows, not the
        // items themselves.
        assertEquals(expected, shown())
    }

    @Test
    fun tvShowsTheLastTextsResults() {
        val activity = tvSearch()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_search)
        // Complete means at least one result and no grid placeholder still waiting.
        lastTextWins(activity, { rv.types() }) { it.any(::isShow) && ViewType.GRID_PLACEHOLDER !in it }
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    fun mobileShowsTheLastTextsResults() {
        val activity = mobileSearch()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_search)
        // Complete means all 8 results and no loading item at the end of the list.
        lastTextWins(activity, { rv.mobileTypes() }) { it.count { t -> t in mobileShows } == matches && AppAdapter.Type.LOADING_ITEM !in it }
    }

    /** The results carry what the database holds for them (each compared with its stored copy, not with itself). */
    @Test
    fun resultsCarryTheStoredState() {
        // The provider's own object stays non-favourite; only the inserted copy is marked.
        val stored = runBlocking { NguonCProvider.search("ho", 1) }.filterIsInstance<Movie>().first()
        // The check below can only pass if the view model takes isFavorite from this stored row.
        AppDatabase.getInstance(app).movieDao().insert(stored.copy().also { it.isFavorite = true })
        // Built directly on the database, with no fragment or activity.
        val viewModel = SearchViewModel(AppDatabase.getInstance(app))
        runBlocking {
            // Fails after 30 s instead of hanging when no matching state ever comes.
            withTimeout(30_000) {
                viewModel.state.first { it is SearchViewModel.State.SuccessSearching } // the empty query's genres
                viewModel.search("ho")
                // Waits past intermediate states for a success whose results carry that movie as a
                // favourite.
                viewModel.state.first { state ->
                    state is SearchViewModel.State.SuccessSearching &&
                        state.results.any { it is Movie && it.id == stored.id && it.isFavorite }
                }
            }
        }
    }
}
