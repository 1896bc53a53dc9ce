/*
 * Exercises NguonCProvider only through the Provider interface against the catalogue served after
 * startStandIn, comparing ids in the order the provider returns them. The tests cover home
 * sections and list paging, movie details with an external rating, the season, episode and server
 * chain that ends in the stream URL itself, the subtitle match for a tenth episode, and genre,
 * people and search lookups.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.models.Movie
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** NguonC through the Provider interface, against the stand-in site (stubs/catalogue.json). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class NguonCProviderTest {
    /**
     * Runs once per test instance, before any provider call.
     */
    init {
        startStandIn()
    }

    private val p: Provider = NguonCProvider

    @Test
    fun homeAndListPages() = runBlocking {
        val home = p.getHome()!!.associate { it.name to ids(it.list) }
        // Only the first three ids of this section are fixed.
        assertEquals(listOf("chuyen-tau-dem", "thanh-pho-khong-ngu", "mua-he-cuoi-cung"), home["Phim Mới Cập Nhật"]!!.take(3))
        assertEquals(listOf("bep-truong-tai-nang", "hanh-trinh-am-thuc", "lop-hoc-vui-ve"), home["TV Shows"])
        assertEquals(listOf("chuyen-tau-dem", "ngoi-nha-bi-an", "cuoc-dua-toc-do"), ids(p.getMovies(1)))
        // Page 2 of movies holds two items, fewer than page 1.
        assertEquals(listOf("hanh-tinh-xanh", "dem-trang-ruc-ro"), ids(p.getMovies(2)))
        assertEquals(listOf("thanh-pho-khong-ngu", "hanh-trinh-am-thuc"), ids(p.getTvShows(1)))
        assertEquals(listOf("gia-dinh-la-so-1", "nguoi-thua-ke", "lop-hoc-vui-ve"), ids(p.getTvShows(2)))
    }

    @Test
    fun detailsEpisodesServersAndVideo() = runBlocking {
        val movie = p.getMovie("chuyen-tau-dem")!!
        assertEquals("Chuyến Tàu Đêm", movie.title)
        assertEquals(7.8, movie.rating!!, 0.0) // from the OMDb stand-in
        assertEquals(listOf("Hành Động", "Hình Sự"), movie.genres.map { it.name })
        assertEquals(listOf("Lê Minh Khoa"), movie.directors.map { it.name })

        val show = p.getTvShow("thanh-pho-khong-ngu")!!
        val season = show.seasons.single()
        // The season id is the show's slug followed by "_season_1".
        assertEquals("thanh-pho-khong-ngu_season_1", season.id)
        val episodes = p.getEpisodesBySeason(season.id)!!
        assertEquals((1..7).toList(), episodes.map { it.number })
        val episode = episodes[1]
        val server = p.getServers(episode.id, episode.asVideoType(show, season)).single()
        assertTrue(server.src, server.src.endsWith("/hls/nguonc-thanh-pho-khong-ngu-tap-2/index.m3u8"))
        val video = p.getVideo(server)
        // The video's source is the server's URL unchanged, with no rewritten playlist.
        assertEquals(server.src, video.source)
        assertEquals(listOf("Tiếng Việt"), video.subtitles.map { it.label })
    }

    /** Episode 10 gets its own subtitle only, not episode 1's as well ("tap-1" is in "tap-10"). */
    @Test
    fun tenthEpisodeGetsOnlyItsOwnSubtitle() = runBlocking {
        // Asks for the subtitles of the show's last episode, its tenth.
        val subtitles = p.lastEpisodeSubtitles("tham-tu-mien-nui")
        assertEquals(1, subtitles.size)
        assertTrue(subtitles.single(), subtitles.single().contains("tham-tu-mien-nui-tap-10"))
    }

    @Test
    fun genrePersonAndSearch() = runBlocking {
        assertEquals(listOf("chuyen-tau-dem", "biet-doi-robot", "cuoc-dua-toc-do"), ids(p.getGenre("hanh-dong", 1)!!.shows))
        assertEquals(listOf("ke-san-tien-thuong", "kiem-khach-giang-ho", "biet-doi-giai-cuu"), ids(p.getGenre("hanh-dong", 2)!!.shows))
        assertEquals("Lê Minh Khoa", p.getPeople("Lê Minh Khoa", 1)!!.name)
        assertEquals(listOf("chuyen-tau-dem"), ids(p.search("tàu")))
        // The one search result comes back as a Movie.
        assertTrue(p.search("tàu").single() is Movie)
        assertEquals(emptyList<Any>(), p.search("không có phim này"))
    }
}
