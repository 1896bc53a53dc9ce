/*
 * Tests the TV chapter viewer with both comic providers. start selects a provider, resets the
 * database and fetches a comic with its one season and chapters. It reads the page images of the
 * first two chapters through the provider's server and video calls, stores the rows and opens the
 * comic's page. open reaches the viewer through the watch button, and through the season list when
 * the button leads there. awaitPages then checks that the pages are stacked, decoded and indexed.
 * NATIVE graphics mode makes drawing into a Bitmap produce real pixels, which the decoded-page
 * check relies on.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selnelor.streambox.AppRun
import com.selnelor.streambox.R
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.providers.OTruyenProvider
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.providers.asVideoType
import com.selnelor.streambox.started.StartedApp
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The chapter viewer on TV, against the stand-in comic sites: pages (decoded, in the start's graphics mode), zoom
 * and speed, next chapter, progress.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = [StandIn.SANDBOX])
class MangaViewerTvFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server is kept so read can mark a token as paid.
     */
    private val server = StandIn.start(app)

    @Before
    fun setUp() {
        // Empties the provider rate limiter's timestamps before each test, so its limit does not
        // delay the requests.
        val field = TruyenQQProvider.RateLimiter::class.java.getDeclaredField("requestTimestamps").apply { isAccessible = true }
        (field.get(null) as MutableCollection<*>).clear()
    }

    /**
     * pages[i] holds the image URLs of chapters[i]; only the first two chapters have them.
     */
    private class Comic(val provider: Provider, val id: String, val chapters: List<Episode>, val pages: List<List<String>>)

    /**
     * Chooses [provider], starts the TV main screen and stores the comic [id] with its chapters, as its page
     * does; the page images are what the provider gives for each chapter.
     */
    private fun start(provider: Provider, id: String): Pair<MainTvActivity, Comic> = runBlocking {
        UserPreferences.currentProvider = provider
        AppDatabase.reset(app)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        UserPreferences.appLayout = UserPreferences.AppLayout.TV
        val comic = provider.getTvShow(id)!!
        /**
         * single() throws unless the comic has exactly one season.
         */
        val season = comic.seasons.single().apply { tvShow = comic }
        /**
         * Embedded episodes are used when present; otherwise they are fetched by season id. Each
         * chapter is linked to the show and season before insertion.
         */
        val chapters = season.episodes.ifEmpty { provider.getEpisodesBySeason(season.id)!! }
            .onEach { it.tvShow = comic; it.season = season }
        val pages = chapters.take(2).map {
            // The first server's video source is a comma-separated list of page URLs.
            provider.getVideo(provider.getServers(it.id, it.asVideoType(comic, season)).first()).source.split(",")
        }
        AppDatabase.getInstance(app).apply {
            tvShowDao().insert(comic)
            seasonDao().insert(season)
            episodeDao().insertAll(chapters)
        }
        val tv = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        AppRun.navController(tv).navigate(R.id.tv_show, bundleOf("id" to comic.id))
        tv to Comic(provider, comic.id, chapters, pages)
    }

    /**
     * Opens [chapter] as the user does: the comic page's watch button (the chapter read last), or the
     * chapter list it leads to; waits for the chapter's pages to be stacked in the viewer.
     */
    private fun open(tv: MainTvActivity, chapter: Episode, pages: List<String>): MangaViewerTvFragment {
        val nav = AppRun.navController(tv)
        val host = tv.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        // The fragment shown before is remembered, so the wait below accepts only a new viewer,
        // not one already on the stack.
        val before = host.childFragmentManager.primaryNavigationFragment
        AppRun.idleUntil("the watch button") { tv.findViewById<View>(R.id.btn_tv_show_watch_episode)?.isShown == true }
        tv.findViewById<View>(R.id.btn_tv_show_watch_episode).performClick()
        // The watch button either opens the viewer directly or leads to the season list. In the
        // second case the chapter is found by its title and clicked.
        if (nav.currentDestination!!.id == R.id.season) {
            var item: View? = null
            AppRun.idleUntil("the chapter in the list") { item = StartedApp.itemShowing(tv.window.decorView, chapter.title!!); item != null }
            item!!.performClick()
        }
        lateinit var viewer: MangaViewerTvFragment
        // Passes only when the primary fragment is a viewer other than the one remembered before,
        // and it is resumed.
        AppRun.idleUntil("the viewer") {
            val shown = host.childFragmentManager.primaryNavigationFragment
            (shown as? MangaViewerTvFragment)?.takeIf { it !== before }?.also { viewer = it }?.isResumed == true
        }
        awaitPages(viewer, pages)
        assertEquals(chapter.title, viewer.binding.tvChapterTitle.text.toString())
        return viewer
    }

    private fun awaitPages(viewer: MangaViewerTvFragment, pages: List<String>) {
        AppRun.idleUntil("the chapter's pages") {
            // Each page counts as 64 by 96, stacked vertically. For 3 pages the full size is
            // Point(64, 288). URLs, full size and the view's source height must all agree.
            viewer.viewModel.imageUrls.value == pages && viewer.fullImageSize == Point(64, 96 * pages.size) &&
                viewer.binding.ssViewer.sHeight == 96 * pages.size
        }
        // Drawn, the viewer decodes the pages (the stand-in's are one solid colour) and shows them.
        val ss = viewer.binding.ssViewer
        // The frame has the viewer's size. Drawing is repeated in the wait because the pages
        // decode only once drawn.
        val frame = Bitmap.createBitmap(ss.width, ss.height, Bitmap.Config.ARGB_8888)
        AppRun.idleUntil("the decoded pages") { ss.draw(Canvas(frame)); ss.isImageLoaded }
        ss.draw(Canvas(frame))
        val shown = frame.getPixel(ss.width / 2, ss.height / 2) // decoded as RGB 565: each channel within 8
        assertTrue(listOf(Color.red(shown) - 0x44, Color.green(shown) - 0x55, Color.blue(shown) - 0x66).all { it in -8..8 })
        // There is one thumbnail per page, and the indicator starts at the first page.
        assertEquals(pages.size, viewer.thumbnailAdapter.itemCount)
        assertEquals("1/${pages.size}", viewer.binding.tvPageIndicator.text.toString())
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** An unpaid reader is asked to subscribe; declining leaves the viewer. */
    @Test
    fun unpaidReaderIsAskedToSubscribe() {
        // The token is set before start, so the viewer sees an unpaid reader.
        UserPreferences.token = "unpaid-reader"
        val (tv, comic) = start(TruyenQQProvider, "kiem-si-bong-dem-301")
        val viewer = open(tv, comic.chapters[0], comic.pages[0])
        AppRun.idleUntil("the reminder") { viewer.subRemindDialog?.isShowing == true }
        val reminder = viewer.subRemindDialog!!
        assertEquals(app.getString(R.string.sub_remind_content_manga), reminder.window!!.decorView.text(R.id.message))
        // Cancelling must close the reminder and leave the season destination current.
        reminder.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(reminder.isShowing)
        assertEquals(R.id.season, AppRun.navController(tv).currentDestination!!.id)
    }

    /** Every page before the one reached carries the read outline, also after a jump of several pages. */
    @Test
    fun pagesBeforeTheOneReachedAreOutlined() {
        // The adapter is tested alone, in a RecyclerView that is never attached to a window.
        val adapter = MangaImageAdapter()
        val pages = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        fun outlined(): List<Int> {
            // Without a window the view is measured and laid out by hand on each call. The !!
            // below needs all six rows to fit in the 2000 px height.
            pages.measure(MeasureSpec.makeMeasureSpec(960, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
            pages.layout(0, 0, 960, 2000)
            return (0 until adapter.itemCount).filter { pages.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.view_border).isVisible }
        }
        adapter.submitList((1..6).map { "page$it" })
        assertEquals(emptyList<Int>(), outlined())
        // Moving to position 4 outlines positions 0 to 3. Going back to 1 leaves only 0, so the
        // outlines follow the current position both ways.
        adapter.updateCurrentPosition(4)
        assertEquals(listOf(0, 1, 2, 3), outlined())
        adapter.updateCurrentPosition(1)
        assertEquals(listOf(0), outlined())
    }

    @Test
    fun readTruyenQQ() = read(TruyenQQProvider, "kiem-si-bong-dem-301")

    @Test
    fun readOTruyen() = read(OTruyenProvider, "kiem-si-bong-dem")

    /**
     * A paid reader: the chapter opened is stored as begun; zoom and speed change their levels and both are
     * kept when the viewer opens again; the next chapter follows in the viewer, and the page reached is stored
     * as its progress (the other chapters' progress cleared).
     */
    private fun read(provider: Provider, id: String) {
        UserPreferences.token = "paid-reader"
        // Marking the token paid on the server is what keeps the reminder away, as checked after
        // the speed change.
        server.setPaid("paid-reader", true)
        val (tv, comic) = start(provider, id)
        var viewer = open(tv, comic.chapters[0], comic.pages[0])
        val episodes = AppDatabase.getInstance(app).episodeDao()
        // Opening the chapter must store a watch history for it with this duration.
        AppRun.idleUntil("the chapter opened stored") { episodes.getById(comic.chapters[0].id)?.watchHistory?.durationMillis == 9000L }
        // The zoom label is read without its percent sign; one click must raise it by 25.
        val zoom = viewer.binding.tvZoomLevelValue.text.toString().removeSuffix("%").toInt()
        viewer.binding.btnIncreaseZoom.performClick()
        viewer.binding.btnIncreaseSpeed.performClick()
        AppRun.idleUntil("the new levels") { viewer.binding.tvScrollSpeedValue.text.toString() == "1" }
        assertEquals("${zoom + 25}%", viewer.binding.tvZoomLevelValue.text.toString())

        // Pops back to the comic page, keeping it, so the viewer is opened again the same way.
        AppRun.navController(tv).popBackStack(R.id.tv_show, false)
        viewer = open(tv, comic.chapters[0], comic.pages[0])
        assertEquals("${zoom + 25}%", viewer.binding.tvZoomLevelValue.text.toString())
        assertEquals("1", viewer.binding.tvScrollSpeedValue.text.toString())
        // After the speed is lowered again, no reminder may show.
        viewer.binding.btnDecreaseSpeed.performClick()
        assertNull(viewer.subRemindDialog?.takeIf { it.isShowing })

        AppRun.idleUntil("the next-chapter button") { viewer.binding.btnNextEpisode.isVisible }
        viewer.binding.btnNextEpisode.performClick()
        // The next chapter loads in the same viewer instance, so the page checks run on it again.
        awaitPages(viewer, comic.pages[1])
        assertEquals(comic.chapters[1].title, viewer.binding.tvChapterTitle.text.toString())

        // DPAD_DOWN moves one page: the indicator goes to 2 of the 3 pages, and that position is
        // stored as the second chapter's progress.
        viewer.binding.ssViewer.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        AppRun.idleUntil("the progress stored") { episodes.getById(comic.chapters[1].id)?.watchHistory?.lastPlaybackPositionMillis == 3000L }
        assertEquals("2/3", viewer.binding.tvPageIndicator.text.toString())
        assertEquals(9000L, episodes.getById(comic.chapters[1].id)!!.watchHistory!!.durationMillis)
        // Storing progress for the second chapter clears the first chapter's watch history.
        assertNull(episodes.getById(comic.chapters[0].id)!!.watchHistory)
    }
}
