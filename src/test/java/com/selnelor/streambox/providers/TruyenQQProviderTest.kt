/*
 * Checks TruyenQQProvider directly against what Catalogue.load describes. The expected ids are the
 * first catalogue page of comics, in the form "slug-id". It covers the home sections, the new,
 * completed and newest lists, one comic's chapters, search, and a chapter's page images. Calls
 * come in bursts, and unthrottle is called before each later burst so the provider's request limit
 * does not make the test wait.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import com.selnelor.stubs.Catalogue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** TruyenQQProvider against the stand-in TruyenQQ site (stubs/TruyenQQSite.java). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class TruyenQQProviderTest {
    /**
     * Runs before cat and base are initialized, so the context and config exist when they read
     * them.
     */
    init {
        startStandIn()
    }

    private val cat = Catalogue.load()
    /**
     * The truyenqq_url value, used as a prefix with "img/" appended directly.
     */
    private val base = StandIn.start().remoteConfig()["truyenqq_url"]!!

    /** The provider's own limit (5 requests in 10 s, then an 11 s sleep) would only slow the test down. */
    private fun unthrottle() {
        // get(null) reads the field as a static, so the timestamps are shared by every
        // TruyenQQProvider call. Clearing them starts a fresh window, so the next few calls are
        // not delayed.
        val field = TruyenQQProvider.RateLimiter::class.java.getDeclaredField("requestTimestamps").apply { isAccessible = true }
        (field.get(null) as MutableCollection<*>).clear()
    }

    /** Ids of the first page of comics. */
    private fun expected(comics: List<Catalogue.Comic>) = Catalogue.page(comics, 1, Catalogue.MAX_PAGE).map { "${it.slug}-${it.id}" }

    @Test
    fun homeListsComicSearchAndChapterImages() = runBlocking {
        val home = TruyenQQProvider.getHome()
        val genres = cat.comicGenres.filter { g -> cat.comics.any { g.slug in it.genres } }
        assertEquals(listOf("Mới cập nhật") + genres.map { it.name }, home.map { it.name })
        // home[1] is the first genre section after "Mới cập nhật", and it is expected to hold the
        // action comics.
        assertEquals(expected(cat.comics { "action" in it.genres }), ids(home[1].list))

        unthrottle()
        assertEquals(expected(cat.comics { true }), ids(TruyenQQProvider.getMangaNew(1)))
        assertEquals(expected(cat.comics { it.status == "completed" }), ids(TruyenQQProvider.getMangaCompleted(1)))
        // The newest list is ordered by catalogue id, highest first.
        assertEquals(expected(cat.comics { true }.sortedByDescending { it.id }), ids(TruyenQQProvider.getMangaNewest(1)))

        unthrottle()
        val comic = TruyenQQProvider.getTvShow("kiem-si-bong-dem-301")
        assertEquals("Kiếm Sĩ Bóng Đêm", comic.title)
        val chapters = comic.seasons.single().episodes
        // Chapter numbers are in hundredths, so chapter 1 is 100 and chapter 5 is 500.
        assertEquals(listOf(100, 200, 300, 400, 500), chapters.map { it.number })
        assertEquals(listOf("tho-san-rong-303"), ids(TruyenQQProvider.search("rồng")))

        val chapter = chapters[1]
        // first() is used because a chapter may have more than one server.
        val server = TruyenQQProvider.getServers(chapter.id, chapter.asVideoType(comic, comic.seasons.single())).first()
        assertEquals(
            (1..3).map { "${base}img/qq-kiem-si-bong-dem/chap-2/$it.png" },
            TruyenQQProvider.getVideo(server).source.split(","),
        )
    }
}
