/*
 * Exercises KProvider only through the Provider interface against the catalogue the server started
 * by startStandIn serves, comparing ids in the exact order the provider returns them. The tests
 * cover home sections, list and genre paging, details, people, search, and the path from a show's
 * season to episodes, servers and a playable video.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K through the Provider interface, against the stand-in site (stubs/catalogue.json). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class KProviderTest {
    /**
     * Kept because the video test reads the rewritten playlist from this context's cache
     * directory.
     */
    private val context = startStandIn()
    private val p: Provider = KProvider

    @Test
    fun homeAndListPages() = runBlocking {
        // Each home section keyed by its name, holding its ids in order.
        val home = p.getHome()!!.associate { it.name to ids(it.list) }
        assertEquals(listOf("hanh-tinh-xanh", "chuyen-tau-dem", "ngoi-nha-bi-an"), home["Phim Chiếu Rạp"])
        assertEquals(listOf("bep-truong-tai-nang", "hanh-trinh-am-thuc", "lop-hoc-vui-ve"), home["TV Shows"])
        // Pages hold three items and page 2 continues page 1 with no overlap.
        assertEquals(listOf("hanh-tinh-xanh", "dem-trang-ruc-ro", "chuyen-tau-dem"), ids(p.getMovies(1)))
        assertEquals(listOf("ngoi-nha-bi-an", "nu-cuoi-thang-tu", "biet-doi-giai-cuu"), ids(p.getMovies(2)))
        assertEquals(listOf("nguoi-thua-ke", "rong-lua-nho", "thanh-pho-khong-ngu"), ids(p.getTvShows(1)))
        assertEquals(listOf("biet-doi-robot", "hoa-no-ben-song", "tham-tu-mien-nui"), ids(p.getTvShows(2)))
    }

    @Test
    fun detailsEpisodesServersAndVideo() = runBlocking {
        val movie = p.getMovie("chuyen-tau-dem")!!
        assertEquals("Chuyến Tàu Đêm", movie.title)
        // A delta of 0.0 demands the exact rating.
        assertEquals(7.8, movie.rating!!, 0.0)
        assertEquals(listOf("the-loai/hanh-dong", "the-loai/hinh-su"), movie.genres.map { it.id })
        assertEquals(listOf("Trần Thu Hà", "Nguyễn Bảo Long"), movie.cast.map { it.name })

        val show = p.getTvShow("thanh-pho-khong-ngu")!!
        val season = show.seasons.single()
        val episodes = p.getEpisodesBySeason(season.id)!!
        // One season, with episodes numbered 1 through 7.
        assertEquals((1..7).toList(), episodes.map { it.number })
        // Index 1 is episode 2, which is why "tap-2" appears in the segment URL.
        val episode = episodes[1]
        val server = p.getServers(episode.id, episode.asVideoType(show, season)).single()
        val video = p.getVideo(server)
        // The provider rewrites the variant playlist into a file of the cache directory (served by the
        // FileProvider) with absolute segment URLs.
        assertTrue(video.source, video.source.startsWith("content://com.selnelor.streambox.fileprovider/cache/"))
        // The file's name in the cache directory is the content URI's last path segment.
        val playlist = File(context.cacheDir, Uri.parse(video.source).lastPathSegment!!).readText()
        // Expects a 2.0 s segment whose URL is absolute, on the local loopback host with any port,
        // from the 720 variant.
        assertTrue(playlist, playlist.contains(Regex("""#EXTINF:2\.0,\nhttp://127\.0\.0\.1:\d+/hls/k-thanh-pho-khong-ngu-tap-2/720/seg0\.ts""")))
    }

    @Test
    fun genrePersonAndSearch() = runBlocking {
        val genre = p.getGenre("the-loai/hanh-dong", 1)!!
        assertEquals("Hành Động", genre.name)
        assertEquals(listOf("chuyen-tau-dem", "biet-doi-robot", "biet-doi-giai-cuu"), ids(genre.shows))
        // Page 2 of the genre continues page 1 with three other ids.
        assertEquals(listOf("cuoc-dua-toc-do", "kiem-khach-giang-ho", "ke-san-tien-thuong"), ids(p.getGenre("the-loai/hanh-dong", 2)!!.shows))
        assertEquals("Lê Minh Khoa", p.getPeople("Lê Minh Khoa", 1)!!.name)
        assertEquals(listOf("chuyen-tau-dem"), ids(p.search("tàu")))
        // A query with no match gives an empty list, not null.
        assertEquals(emptyList<Any>(), p.search("không có phim này"))
    }
}
