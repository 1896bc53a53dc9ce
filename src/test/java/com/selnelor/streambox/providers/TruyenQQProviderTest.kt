package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.Video
import com.selnelor.stubs.Catalogue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** TruyenQQProvider against the stand-in TruyenQQ site (stubs/TruyenQQSite.java). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class TruyenQQProviderTest {
    private val cat = Catalogue.load()
    private lateinit var base: String

    @Before
    fun start() {
        base = StandIn.start().remoteConfig()["truyenqq_url"]!!
    }

    /** The provider's own limit (5 requests in 10 s, then an 11 s sleep) would only slow the test down. */
    private fun unthrottle() {
        val field = TruyenQQProvider.RateLimiter::class.java.getDeclaredField("requestTimestamps").apply { isAccessible = true }
        (field.get(null) as MutableCollection<*>).clear()
    }

    private fun ids(comics: List<Catalogue.Comic>) = Catalogue.page(comics, 1, Catalogue.MAX_PAGE).map { "${it.slug}-${it.id}" }

    @Test
    fun homeListsComicSearchAndChapterImages() = runBlocking {
        val home = TruyenQQProvider.getHome()
        val genres = cat.comicGenres.filter { g -> cat.comics.any { g.slug in it.genres } }
        assertEquals(listOf("Mới cập nhật") + genres.map { it.name }, home.map { it.name })
        assertEquals(ids(cat.comics { "action" in it.genres }), home[1].list.map { (it as Show).id })

        unthrottle()
        assertEquals(ids(cat.comics { true }), TruyenQQProvider.getMangaNew(1).map { it.id })
        assertEquals(ids(cat.comics { it.status == "completed" }), TruyenQQProvider.getMangaCompleted(1).map { it.id })
        assertEquals(ids(cat.comics { true }.sortedByDescending { it.id }), TruyenQQProvider.getMangaNewest(1).map { it.id })

        unthrottle()
        val comic = TruyenQQProvider.getTvShow("kiem-si-bong-dem-301")
        assertEquals("Kiếm Sĩ Bóng Đêm", comic.title)
        val chapters = comic.seasons.single().episodes
        assertEquals(listOf(100, 200, 300, 400, 500), chapters.map { it.number })
        assertEquals(listOf("tho-san-rong-303"), TruyenQQProvider.search("rồng").map { (it as Show).id })

        val chapter = chapters[1]
        val type = Video.Type.Episode(
            chapter.id, chapter.number, chapter.title, null,
            Video.Type.Episode.TvShow(comic.id, comic.title, null, null), Video.Type.Episode.Season(1, null),
        )
        val server = TruyenQQProvider.getServers(chapter.id, type).first()
        assertEquals(
            (1..3).map { "${base}img/qq-kiem-si-bong-dem/chap-2/$it.png" },
            TruyenQQProvider.getVideo(server).source.split(","),
        )
    }
}
