/*
 * Drives OnflixProvider through the Provider interface after startStandIn, checking fixed section
 * names, slugs and URLs. The tests cover the eleven home sections and the movie and series pages,
 * then a movie's details and a series' episodes through server and video. They also check the
 * subtitle chosen for a tenth episode, and genre, person and search lookups. Episode ids from
 * getEpisodesBySeason feed getServers, whose single server feeds getVideo, so every step depends
 * on the output of the step before it.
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

/** Onflix (fixed https://api_4k.idoyu.com/) through the Provider interface, against the stand-in site. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class OnflixProviderTest {
    /**
     * Runs before p is assigned, so the provider reads its base URL only after startStandIn has
     * set up the context.
     */
    init {
        startStandIn()
    }

    private val p: Provider = OnflixProvider

    @Test
    fun homeAndListPages() = runBlocking {
        val home = p.getHome()!!
        assertEquals(listOf("Featured", "Phim Mới Cập Nhật", "Phim Lẻ", "Phim Bộ", "Phim Đang Chiếu", "Hoạt Hình", "Hành Động", "Tình Cảm", "Cổ Trang", "Phiêu Lưu", "Kinh Dị"), home.map { it.name })
        // home[1] is the second section, "Phim Mới Cập Nhật", in the order asserted on the line
        // above.
        assertEquals(listOf("chuyen-tau-dem", "thanh-pho-khong-ngu", "mua-he-cuoi-cung"), ids(home[1].list))
        assertEquals(listOf("chuyen-tau-dem", "mua-he-cuoi-cung", "ngoi-nha-bi-an"), ids(p.getMovies(1)))
        assertEquals(listOf("cuoc-dua-toc-do", "vuong-quoc-may", "ke-san-tien-thuong"), ids(p.getMovies(2)))
        assertEquals(listOf("thanh-pho-khong-ngu", "hoa-no-ben-song", "biet-doi-robot"), ids(p.getTvShows(1)))
        assertEquals(listOf("bep-truong-tai-nang", "hanh-trinh-am-thuc", "gia-dinh-la-so-1"), ids(p.getTvShows(2)))
    }

    @Test
    fun detailsEpisodesServersAndVideo() = runBlocking {
        val movie = p.getMovie("chuyen-tau-dem")!!
        assertEquals("Chuyến Tàu Đêm", movie.title)
        assertEquals(listOf("hanh-dong", "hinh-su"), movie.genres.map { it.id })
        // The poster must come back as an absolute URL on the fixed host, not as a relative path.
        assertTrue(movie.poster!!, movie.poster!!.startsWith("https://api_4k.idoyu.com/"))

        val show = p.getTvShow("thanh-pho-khong-ngu")!!
        val season = show.seasons.single()
        val episodes = p.getEpisodesBySeason(season.id)!!
        assertEquals((1..7).toList(), episodes.map { it.number })
        val episode = episodes[1]
        val server = p.getServers(episode.id, episode.asVideoType(show, season)).single()
        // The single server's src is the episode's HLS playlist. Episode 2 of this show gives the
        // tap-2 index.
        assertEquals("https://api_4k.idoyu.com/hls/onflix-thanh-pho-khong-ngu-tap-2/index.m3u8", server.src)
        val video = p.getVideo(server)
        // getVideo hands the server's src on unchanged as the playable source.
        assertEquals(server.src, video.source)
        assertEquals(listOf("Tiếng Việt"), video.subtitles.map { it.label })
    }

    /** Episode 10 gets its own subtitle only, not episode 1's as well ("tap-1" is in "tap-10"). */
    @Test
    fun tenthEpisodeGetsOnlyItsOwnSubtitle() = runBlocking {
        // Whether the substring "tap-1" alone is enough to pick a subtitle only shows up at
        // episode 10 or later. This show's last episode is used for that reason.
        val subtitles = p.lastEpisodeSubtitles("tham-tu-mien-nui")
        assertEquals(1, subtitles.size)
        assertTrue(subtitles.single(), subtitles.single().contains("tham-tu-mien-nui-tap-10"))
    }

    @Test
    fun genrePersonAndSearch() = runBlocking {
        // Onflix genre ids are bare slugs, without the "the-loai/" prefix that OTruyen uses.
        val genre = p.getGenre("hanh-dong", 1)!!
        assertEquals("Hành Động", genre.name)
        assertEquals(listOf("chuyen-tau-dem", "biet-doi-robot", "cuoc-dua-toc-do"), ids(genre.shows))
        assertEquals("Lê Minh Khoa", p.getPeople("Lê Minh Khoa", 1)!!.name)
        assertEquals(listOf("chuyen-tau-dem"), ids(p.search("tàu")))
        // A query that matches nothing gives an empty list rather than null.
        assertEquals(emptyList<Any>(), p.search("không có phim này"))
    }
}
