/*
 * Drives OTruyenProvider through the Provider interface in a Robolectric sandbox and checks the
 * results against fixed slugs and titles. It covers home sections and list pages, then one comic
 * from its single season to a chapter's server and page images, then genre, person and search
 * lookups. Each call in the chapter chain takes its input from the call before it: getTvShow,
 * getEpisodesBySeason, getServers, then getVideo.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** OTruyen's comics through the Provider interface, against the stand-in API and CDN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class OTruyenProviderTest {
    /**
     * Kotlin runs initializers in declaration order, so this runs before p is assigned. The
     * context and base URLs are therefore set before OTruyenProvider is first touched.
     */
    init {
        startStandIn()
    }

    private val p: Provider = OTruyenProvider

    @Test
    fun homeAndListPages() = runBlocking {
        // Maps each section's name to its show ids. If two sections shared a name, associate would
        // keep the later one.
        val home = p.getHome()!!.associate { it.name to ids(it.list) }
        assertEquals(listOf("phap-su-tap-su", "co-gai-ben-cua-so"), home["Hoàn Thành"])
        assertEquals(listOf("quan-ca-phe-meo"), home["Sắp Ra Mắt"])
        assertEquals(listOf("phap-su-tap-su", "quan-ca-phe-meo", "tho-san-rong"), ids(p.getTvShows(1)))
        assertEquals(listOf("co-gai-ben-cua-so", "kiem-si-bong-dem", "hoc-vien-sieu-nang"), ids(p.getTvShows(2)))
        // Comics have no movie list, so page 1 of getMovies is expected to be empty.
        assertEquals(emptyList<String>(), ids(p.getMovies(1)))
    }

    @Test
    fun chaptersServersAndPages() = runBlocking {
        val comic = p.getTvShow("kiem-si-bong-dem")!!
        assertEquals("Kiếm Sĩ Bóng Đêm", comic.title)
        assertTrue(comic.poster!!, comic.poster!!.endsWith("/uploads/comics/kiem-si-bong-dem-thumb.jpg"))
        val season = comic.seasons.single()
        val chapters = p.getEpisodesBySeason(season.id)!!
        assertEquals((1..5).toList(), chapters.map { it.number })
        // chapters[1] is the second chapter, number 2. That is why its first page URL ends in
        // chapter_2.
        val server = p.getServers(chapters[1].id, chapters[1].asVideoType(comic, season)).single()
        // getVideo returns the page images as one comma-joined string in source. Splitting it
        // gives one URL per page, three for this chapter.
        val pages = p.getVideo(server).source.split(",")
        assertEquals(3, pages.size)
        assertTrue(pages[0], pages[0].endsWith("/uploads/20250511/kiem-si-bong-dem/chapter_2/page_1.jpg"))
    }

    @Test
    fun genrePersonAndSearch() = runBlocking {
        val genre = p.getGenre("the-loai/action", 1)!!
        assertEquals("Action", genre.name)
        assertEquals(listOf("tho-san-rong", "kiem-si-bong-dem", "hoc-vien-sieu-nang"), ids(genre.shows))
        assertEquals("Lâm Phong", p.getPeople("Lâm Phong", 1)!!.name)
        assertEquals(listOf("tho-san-rong"), ids(p.search("rồng")))
        assertEquals(emptyList<Any>(), p.search("không có truyện này"))
    }
}
