/*
 * Runs the TV and mobile player screens under Robolectric against the StandIn server and checks
 * them against what each provider returns when called directly. Each test picks a provider with
 * use, which also resets the database. It then calls open, which builds a HostActivity with a
 * NavHostFragment, starts the layout's navigation graph on the movie or show page and navigates to
 * the player. After that, idle spins the main looper until the media item, subtitles, dialogs or
 * destination match. Expected streams come from firstVideo, which sorts servers with
 * SubtitleServersFirstComparator so it picks the same first server the screen starts with. The
 * activity field is shared across calls, and use, open and tearDown each destroy the one open
 * before.
 */
package com.selnelor.streambox.fragments.player

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.fragments.player.settings.PlayerSettingsView
import com.selnelor.streambox.fragments.web.ExternalWebViewFragment
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.OnflixProvider
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.providers.RProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.providers.asVideoType
import com.selnelor.streambox.ui.SubRemindTvDialog
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.stubs.StandInServer
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The player screens (TV and mobile) against the stand-in servers, opened in their navigation
 * graph above the detail page that opens them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class PlayerFragmentTest {

    /** Hosts the real navigation graph of a layout. */
    class HostActivity : AppCompatActivity() {
        /**
         * The theme extra picks the TV or mobile styles, defaulting to TV. It is applied before
         * super.onCreate so the activity and the fragments it creates use it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(intent.getIntExtra("theme", R.style.AppTheme_Tv))
            super.onCreate(savedInstanceState)
            // The container borrows an existing id so open can add the NavHostFragment to it.
            // Lookups of R.id.settings go through the fragment's own view, which sits below this
            // container, so they do not reach it.
            setContentView(FragmentContainerView(this).apply { id = R.id.settings })
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: StandInServer
    /**
     * Nullable so tearDown, use and open can destroy whatever activity is open, or skip when none
     * is.
     */
    private var activity: org.robolectric.android.controller.ActivityController<HostActivity>? = null
    private lateinit var host: NavHostFragment
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        // The server is kept so the R test can switch a device's paid state between runs.
        server = StandIn.start()
        UserPreferences.setup(context)
        // The token is the device the server's paid state is keyed on; the R test swaps it for
        // "paid-device" when paid.
        UserPreferences.token = "unpaid-device"
        // Read back in the movie test as the player's maxVideoHeight.
        UserPreferences.qualityHeight = 1080
        // Tests expect this to start true; the server-change test checks that picking the dubbed
        // server turns it off, then restores it.
        UserPreferences.prioritySubtitles = true
        // Tests that play RProvider episodes set this to true before they start.
        UserPreferences.isSwitchedRP = false
    }

    @After
    fun tearDown() {
        // Lifecycle steps run in order, so the player screen is paused and stopped before it is
        // destroyed.
        activity?.pause()?.stop()?.destroy()
    }

    /**
     * Polls instead of idling once: drain the main looper, test the condition, then sleep 10 ms so
     * network and player threads can move on. After 60 s it fails with the screen's class, the
     * playing URI and the last toast. The URI read is wrapped in runCatching because the player
     * getter throws on other screens.
     */
    private fun idle(until: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $until: ${fragment?.javaClass?.simpleName} playing " +
                    "${runCatching { mediaUri() }.getOrNull()}, last toast ${ShadowToast.getTextOfLatestToast()}"
            }
            Thread.sleep(10)
        }
    }

    private fun use(provider: Provider) {
        // The old activity goes before the database is reset, so the next provider starts from a
        // fresh store.
        activity?.pause()?.stop()?.destroy()
        activity = null
        UserPreferences.currentProvider = provider
        AppDatabase.reset(context)
    }

    /**
     * A getter, so the instance created after each reset is the one used.
     */
    private val database get() = AppDatabase.getInstance(context)

    /** Opens the player (of the mobile layout when [mobile]) from the page of the show that [type] comes from. */
    private fun open(mobile: Boolean, id: String, type: Video.Type) {
        val intent = android.content.Intent(context, HostActivity::class.java)
            .putExtra("theme", if (mobile) R.style.AppTheme_Mobile else R.style.AppTheme_Tv)
        // Only one HostActivity is alive at a time; a second open in the same test replaces the
        // first.
        this.activity?.pause()?.stop()?.destroy()
        this.activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup()
        val activity = this.activity!!.get()
        host = NavHostFragment()
        // commitNow attaches the host synchronously, so navController is ready on the next line.
        activity.supportFragmentManager.beginTransaction().add(R.id.settings, host).setPrimaryNavigationFragment(host).commitNow()
        nav = host.navController
        val graph = nav.navInflater.inflate(if (mobile) R.navigation.nav_main_graph_mobile else R.navigation.nav_main_graph_tv)
        // The player opens above the detail page, as in the app, so navigateUp and cancel lead
        // back to movie or tv_show.
        graph.setStartDestination(if (type is Video.Type.Movie) R.id.movie else R.id.tv_show)
        // For an episode the detail page gets the show's id. For example, an episode whose
        // tvShow.id is "s1" starts tv_show with id "s1"; a movie passes its own id.
        nav.setGraph(graph, bundleOf("id" to ((type as? Video.Type.Episode)?.tvShow?.id ?: id)))
        // Both layouts receive the bundle built by PlayerTvFragmentArgs.
        nav.navigate(R.id.player, PlayerTvFragmentArgs(id, "Tiêu đề", "Phụ đề", type).toBundle())
        // The web view screen counts too, because the R movie opens there first.
        idle("player screen") { fragment.let { it is PlayerTvFragment || it is PlayerMobileFragment || it is ExternalWebViewFragment } }
    }

    /** The screen shown, once its view is up. */
    private val fragment: Fragment?
        get() = host.childFragmentManager.primaryNavigationFragment?.takeIf { it.view != null }

    /**
     * Throws on any other screen, so callers only read it once a player screen is shown.
     */
    private val player: ExoPlayer
        get() = when (val f = fragment) {
            is PlayerTvFragment -> f.player
            is PlayerMobileFragment -> f.player
            else -> error("no player screen")
        }

    /**
     * Empty rather than null when nothing is loaded, so wait conditions can compare strings
     * directly.
     */
    private fun mediaUri() = player.currentMediaItem?.localConfiguration?.uri?.toString().orEmpty()
    private fun subtitleUris() = player.currentMediaItem?.localConfiguration?.subtitleConfigurations.orEmpty().map { it.uri.toString() }

    /** What the provider gives for the server the player starts with. */
    private fun firstVideo(provider: Provider, id: String, type: Video.Type) = runBlocking {
        // Sorting mirrors the screen's server order, so this is the video the player should start
        // with.
        provider.getVideo(provider.getServers(id, type).sortedWith(SubtitleServersFirstComparator()).first())
    }

    @Test
    fun moviesOfTwoProvidersPlayTheirServersStreamAndSubtitle() {
        // Two providers times two layouts makes four runs, each resetting state through use.
        for (provider in listOf(NguonCProvider, OnflixProvider)) for (mobile in listOf(false, true)) {
            use(provider)
            val movie = runBlocking { provider.getMovies(1)!!.first() }
            val expected = firstVideo(provider, movie.id, Video.Type.Movie(movie.id))
            // Guards that the comparison below is meaningful: a real source and at least one
            // subtitle.
            assertTrue(expected.source.isNotEmpty() && expected.subtitles.isNotEmpty())

            open(mobile, movie.id, Video.Type.Movie(movie.id))
            idle("${provider.name} stream") { mediaUri() == expected.source }
            assertEquals(expected.subtitles.map { it.file }, subtitleUris())
            assertEquals(1080, player.trackSelectionParameters.maxVideoHeight)
        }
    }

    /** K's movies and X's episodes play through a local playlist of their stream: ready, with the stream's 4 s shown. */
    @Test
    fun kMovieAndXEpisodeReachTheReadyStateWithTheirLength() {
        // Both providers get the application context before any of their calls.
        KProvider.applicationContext = context
        XProvider.applicationContext = context
        use(KProvider)
        val movie = runBlocking { KProvider.getMovies(1)!!.first() }
        open(false, movie.id, Video.Type.Movie(movie.id))
        assertPlaysLocalPlaylist()

        use(XProvider)
        val episode = runBlocking {
            val show = XProvider.getTvShow(XProvider.getTvShows(1)!!.first().id)!!
            val season = show.seasons.first()
            // A season may come without episodes; they are then fetched by the season id.
            season.episodes.ifEmpty { XProvider.getEpisodesBySeason(season.id)!! }.first().asVideoType(show, season)
        }
        // K runs on the TV layout and X on the mobile one, so both layouts cover the
        // local-playlist path.
        open(true, episode.id, episode)
        assertPlaysLocalPlaylist()
    }

    private fun assertPlaysLocalPlaylist() {
        // ExoPlayer's own thread waits on the clock that the main looper moves on.
        AppRun.idleUntil("ready state", 60_000) { player.playbackState == Player.STATE_READY }
        // The player reads the stream through the app's FileProvider cache copy rather than the
        // server URL.
        assertTrue(mediaUri().startsWith("content://com.selnelor.streambox.fileprovider/cache/local_index"))
        // The duration is allowed a 500 ms slack either side of 4 s, and the on-screen duration
        // must end in ":04".
        assertEquals(4_000.0, player.duration.toDouble(), 500.0)
        assertTrue(fragment!!.requireView().findViewById<TextView>(androidx.media3.ui.R.id.exo_duration).text.endsWith(":04"))
    }

    private val settings: PlayerSettingsView
        get() = fragment!!.requireView().findViewById(R.id.settings)

    /** Clicks the row at [position] of the settings page shown. */
    private fun clickSetting(position: Int) {
        val rows = settings.findViewById<RecyclerView>(R.id.rv_settings)
        // RecyclerView binds rows on layout, so the holder can be null until the looper has run.
        idle("settings row $position") { rows.findViewHolderForAdapterPosition(position) != null }
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The R show with a subtitled and a voice-over server, its first season stored as its screen stores it. */
    private fun rEpisodes(): List<Video.Type.Episode> = runBlocking {
        // A fixed show on the server that has both a subtitled and a dubbed server.
        val show = RProvider.getTvShow("thanh-pho-khong-ngu.201")!!
        val season = show.seasons.first()
        val episodes = RProvider.getEpisodesBySeason(season.id)!!
        database.tvShowDao().insert(show)
        database.seasonDao().insert(season)
        // onEach links every episode to its show and season before insertion, so the screen can
        // find its neighbours in the database.
        database.episodeDao().insertAll(episodes.onEach { it.tvShow = show; it.season = season })
        episodes.map {
            // Only ids, numbers and titles are filled; the nulls leave the other Episode fields
            // empty.
            Video.Type.Episode(
                it.id, it.number, it.title, null,
                Video.Type.Episode.TvShow(show.id, show.title, null, null),
                Video.Type.Episode.Season(season.number, season.title),
            )
        }
    }

    @Test
    fun changingServerInSettingsLoadsThatServersStream() {
        UserPreferences.isSwitchedRP = true
        for (mobile in listOf(false, true)) {
            use(RProvider)
            val episode = rEpisodes().first()
            val servers = runBlocking { RProvider.getServers(episode.id, episode) }
            // single fails unless exactly one server's name has this prefix.
            val dubbed = servers.single { it.name.startsWith("Thuyết Minh") }
            val expected = runBlocking { RProvider.getVideo(dubbed) }

            open(mobile, episode.id, episode)
            idle("first server's stream") { mediaUri().isNotEmpty() }
            // The dubbed server must not be the starting one, or the switch would be invisible.
            assertFalse(mediaUri() == expected.source)

            fragment!!.requireView().findViewById<View>(androidx.media3.ui.R.id.exo_settings).performClick()
            idle("settings") { settings.isShown }
            // Row 4 of the main settings page opens the servers page, as the next assertion
            // checks.
            clickSetting(4)
            assertEquals(PlayerSettingsView.Setting.SERVERS, settings.currentSetting)
            // The row clicked is the dubbed server's index in the sorted server list, so the page
            // is expected to list servers in that order.
            clickSetting(servers.sortedWith(SubtitleServersFirstComparator()).indexOf(dubbed))
            idle("dubbed server's stream") { mediaUri() == expected.source }
            assertEquals(expected.subtitles.map { it.file }, subtitleUris())
            // Choosing this server cleared prioritySubtitles; it is set back so the next layout
            // starts the same way.
            assertFalse(UserPreferences.prioritySubtitles)
            UserPreferences.prioritySubtitles = true

            // The caption style is chosen there too, and kept.
            settings.show()
            settings.displaySetting(PlayerSettingsView.Setting.CAPTION_STYLE_FONT_COLOR)
            // Row 1 of the font colour page sets yellow and returns to the caption style page.
            clickSetting(1)
            assertEquals(Color.YELLOW, UserPreferences.captionStyle.foregroundColor)
            assertEquals(PlayerSettingsView.Setting.CAPTION_STYLE, settings.currentSetting)
            // Resets the style so the second layout starts from the default.
            UserPreferences.resetCaptionStyle()
        }
    }

    @Test
    fun leavingThePlayerStoresThePositionForContinueWatching() {
        for (mobile in listOf(false, true)) {
            use(NguonCProvider)
            val movie = runBlocking { NguonCProvider.getMovies(1)!!.first() }
            // The movie is stored first, so leaving can attach watch history to its row.
            runBlocking { database.movieDao().insert(NguonCProvider.getMovie(movie.id)!!) }

            open(mobile, movie.id, Video.Type.Movie(movie.id))
            idle("stream") { mediaUri().isNotEmpty() }
            // Pausing before the seek keeps the position at 2000 ms when the screen is left.
            player.pause()
            player.seekTo(2_000)
            nav.navigateUp()
            idle("back on the movie screen") { nav.currentDestination?.id == R.id.movie }

            val watching = runBlocking { database.movieDao().getWatchingMovies().first() }
            assertEquals(listOf(movie.id), watching.map { it.id })
            // Exactly the one movie is listed as watching, with the 2000 ms it was left at.
            assertEquals(2_000L, watching.single().watchHistory!!.lastPlaybackPositionMillis)

            // Coming back resumes there.
            open(mobile, movie.id, Video.Type.Movie(movie.id))
            idle("stream") { mediaUri().isNotEmpty() }
            // The upper bound allows up to 1 s of playback after resuming.
            assertTrue(player.currentPosition in 2_000L..3_000L)
        }
    }

    @Test
    fun nextEpisodeButtonOpensTheNextEpisode() {
        UserPreferences.isSwitchedRP = true
        use(RProvider)
        val episodes = rEpisodes()
        open(false, episodes[0].id, episodes[0])
        val next = fragment!!.requireView().findViewById<View>(R.id.btn_exo_next)
        idle("next-episode button") { next.visibility == View.VISIBLE }
        next.performClick()
        // The new screen is recognised by its id argument matching the second episode.
        idle("next episode's player") { (fragment as? PlayerTvFragment)?.arguments?.getString("id") == episodes[1].id }
        val expected = firstVideo(RProvider, episodes[1].id, episodes[1])
        idle("next episode's stream") { mediaUri() == expected.source }
        // tv_show is right below the new player, so the first player was popped rather than
        // stacked.
        assertEquals(R.id.tv_show, nav.previousBackStackEntry?.destination?.id)

        // The last episode has none after it.
        open(false, episodes.last().id, episodes.last())
        idle("stream") { mediaUri().isNotEmpty() }
        // With no later episode the button is GONE, not just disabled.
        assertEquals(View.GONE, fragment!!.requireView().findViewById<View>(R.id.btn_exo_next).visibility)
    }

    /**
     * Blocking GET; use closes the response after the body is read.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /** The web view's page asks for [urls]; what its client does with each request. */
    private fun webViewRequests(vararg urls: String) {
        val web = fragment as ExternalWebViewFragment
        val webView = web.requireView().findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient
        for (url in urls) {
            client.shouldInterceptRequest(webView, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = mutableMapOf<String, String>()
            })
        }
    }

    @Test
    fun rStreamIsFoundByTheWebViewAndPlayedWhenPaid() {
        use(RProvider)
        val movie = "chuyen-tau-dem.101"
        // The first server's video source is the web page the player hands to the web view.
        val page = runBlocking { RProvider.getVideo(RProvider.getServers(movie, Video.Type.Movie(movie)).first()) }.source
        val html = get(page)
        // Stream and subtitle URLs are read from the page's script variables, the same ones the
        // web view client is expected to catch.
        val stream = Regex("var stream = \"([^\"]+)\"").find(html)!!.groupValues[1]
        val subtitle = Regex("var subtitle = \"([^\"]+)\"").find(html)!!.groupValues[1]

        for (paid in listOf(false, true)) {
            // Only "paid-device" is marked paid; the token decides which device the app claims to
            // be.
            server.setPaid("paid-device", paid)
            UserPreferences.token = if (paid) "paid-device" else "unpaid-device"
            open(false, movie, Video.Type.Movie(movie))
            idle("web view") { fragment is ExternalWebViewFragment }
            // Waits until the shared subscription flow agrees with this run: expired exactly when
            // unpaid.
            idle("subscription checked") { runBlocking { AppProvider.subSharedFlow.first().isExpired } == !paid }
            assertEquals(page, fragment!!.requireArguments().getString("url"))
            // The page itself is requested with an extra query, then the stream and subtitle.
            // After these the app returns to the TV player.
            webViewRequests("$page&x=1", stream, subtitle)
            idle("back on the player") { fragment is PlayerTvFragment }
            if (paid) {
                // The stream plays through a local master playlist of its folder's qualities.
                idle("R stream") { mediaUri() == "content://com.selnelor.streambox.fileprovider/cache/local_index.m3u8" }
                // Non-comment lines of the local master playlist are its variants. All 4 must sit
                // in the stream's folder: for ".../a/b/index.m3u8" each starts with ".../a/b/".
                val variants = File(context.cacheDir, "local_index.m3u8").readLines().filter { !it.startsWith("#") }
                assertEquals(4, variants.size)
                assertTrue(variants.all { it.startsWith(stream.substringBeforeLast('/') + "/") })
                assertEquals(listOf(subtitle), subtitleUris())
            } else {
                idle("reminder") { ShadowDialog.getLatestDialog()?.isShowing == true }
                assertTrue(ShadowDialog.getLatestDialog() is SubRemindTvDialog)
                // Unpaid, nothing is loaded, and cancelling the reminder leaves for the movie
                // page.
                assertEquals("", mediaUri())
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
                idle("left the player") { nav.currentDestination?.id == R.id.movie }
            }
        }
    }

    /**
     * The player as the reminder sees it after [position] ms of playback (the stand-in's stream
     * lasts 4 s): the real player, but for the position, playing, and the pause it records.
     */
    private class Spy(val real: ExoPlayer, var position: Long) {
        var paused = false
        /**
         * Only the ExoPlayer interface is proxied. Position comes from the field, isPlaying stays
         * true until pause, and pause is recorded and forwarded. Every other call goes to the real
         * player, with null args for no-argument methods spread as an empty array.
         */
        val player = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, args ->
            when (method.name) {
                "getCurrentPosition" -> position
                "isPlaying" -> !paused
                "pause" -> { paused = true; real.pause() }
                else -> method.invoke(real, *(args ?: arrayOf()))
            }
        } as ExoPlayer
    }

    @Test
    fun unpaidPlaybackPausesWithTheReminderPastFifteenMinutes() {
        for (mobile in listOf(false, true)) {
            use(NguonCProvider)
            val movie = runBlocking { NguonCProvider.getMovies(1)!!.first() }
            open(mobile, movie.id, Video.Type.Movie(movie.id))
            idle("stream") { mediaUri().isNotEmpty() }
            // Starts at 14 minutes, under the 15-minute limit the test name sets.
            val spy = Spy(player, 14 * 60_000L)
            when (val f = fragment) {
                is PlayerTvFragment -> f.player = spy.player
                is PlayerMobileFragment -> f.player = spy.player
            }
            // Dialogs already shown are counted, so only a new one is detected.
            val dialogs = ShadowDialog.getShownDialogs().size

            // idleFor moves the main looper's clock by 15 s, so timed checks run; at 14 minutes
            // none may open a dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

            // 15 × 60000 + 1000 = 901000 ms, one second past 900000.
            spy.position = 15 * 60_000L + 1_000
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is SubRemindTvDialog && dialog.isShowing)
            // The reminder paused playback through the spy.
            assertTrue(spy.paused)

            dialog.findViewById<View>(R.id.btn_cancel).performClick()
            idle("left the player") { nav.currentDestination?.id == R.id.movie }
        }
    }
}
