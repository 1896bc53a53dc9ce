/*
 * Drives XProvider through the Provider interface, with expected slugs taken from the named lists
 * in Catalogue.load. The first test covers the home sections, every list page, and a genre found
 * through a blank search. The second follows a movie and a series down to each episode server. For
 * each server, getVideo writes a playlist into the app's cache directory. The test reads that file
 * back, checks its segment URLs, and fetches every segment.
 */
package com.selnelor.streambox.providers

import android.app.Application
import android.net.Uri
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Video
import com.selnelor.stubs.Catalogue
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** XProvider through the Provider interface against the stand-in X site (stubs/XSite.java). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class XProviderTest {
    /**
     * startStandIn does not set XProvider's context, so it is set here. The context is kept for
     * its cacheDir, where the playlists are read.
     */
    private val context = startStandIn().also { XProvider.applicationContext = it }
    private val cat = Catalogue.load()
    private val provider: Provider = XProvider
    /**
     * The x_provider_url value, used as a prefix for the expected segment folders.
     */
    private val base = StandIn.start().remoteConfig()["x_provider_url"]!!

    /**
     * The expected slugs of one page of a named catalogue list, in catalogue order.
     */
    private fun slugs(list: String, page: Int = 1) = Catalogue.page(cat.list(list), page, Catalogue.MAX_PAGE).map { it.slug }

    @Test
    fun homeListsAndGenre() = runBlocking {
        val home = provider.getHome()!!
        assertEquals(
            listOf("Featured", "Phim Mới Ra Mắt", "Phim Chiếu Rạp", "Phim Lẻ", "Phim Bộ", "TV Shows", "Hoạt Hình"),
            home.take(7).map { it.name },
        )
        // Five more sections follow the seven fixed ones.
        assertEquals(5, home.size - 7)
        // Featured holds the highest-rated titles, one page of them.
        assertEquals(cat.titles.sortedByDescending { it.rating }.take(Catalogue.MAX_PAGE).map { it.slug }, ids(home[0].list))
        assertEquals(slugs("phim-le", 2), ids(provider.getMovies(2)))
        assertEquals(slugs("phim-bo"), ids(provider.getTvShows(1)))
        assertEquals(slugs("tv-shows"), ids(provider.getRealTVShows(1)))
        assertEquals(slugs("phim-chieu-rap"), ids(provider.getCinemaMovies(1)))
        assertEquals(slugs("hoat-hinh"), ids(provider.getAnimeMovies(1)))
        // A blank search returns genres. The cast fails the test if any other kind of item is
        // returned.
        val genres = provider.search("").map { it as Genre }
        assertTrue(Genre("the-loai/5", "Kinh Dị") in genres)
        val genre = provider.getGenre("the-loai/5", 1)!!
        assertEquals("Kinh Dị", genre.name)
        assertEquals(Catalogue.page(cat.titles { "kinh-di" in it.genres }, 1, Catalogue.MAX_PAGE).map { it.slug }, ids(genre.shows))
    }

    @Test
    fun titlesEpisodesAndAdFreePlaylistPerServer() = runBlocking {
        val movie = provider.getMovie("chuyen-tau-dem")!!
        assertEquals("Chuyến Tàu Đêm", movie.title)
        assertEquals(listOf("Hành Động", "Hình Sự"), movie.genres.map { it.name })
        assertEquals(listOf("Trần Thu Hà", "Nguyễn Bảo Long"), movie.cast.map { it.name })
        // The movie has two servers, the same count as the episode below.
        assertEquals(2, provider.getServers(movie.id, Video.Type.Movie(movie.id)).size)

        val show = provider.getTvShow("thanh-pho-khong-ngu")!!
        assertEquals("Thành Phố Không Ngủ", show.title)
        val season = show.seasons.single()
        val episodes = provider.getEpisodesBySeason(season.id)!!
        assertEquals((1..7).toList(), episodes.map { it.number })
        val episode = episodes[1]
        // Episode ids take the form "<show slug>/tap-<n>", so the second episode is tap-2.
        assertEquals("thanh-pho-khong-ngu/tap-2", episode.id)

        val servers = provider.getServers(episode.id, episode.asVideoType(show, season))
        assertEquals(listOf("1", "2"), servers.map { it.id })
        // One local playlist per server, without the advert block, playing that server's own segments.
        assertEquals(2, servers.map { provider.getVideo(it).source }.distinct().size)
        val http = OkHttpClient()
        servers.forEach { server ->
            val uri = Uri.parse(provider.getVideo(server).source)
            // The source is a content URI for the cache file "local_index_<server id>.m3u8". For
            // example, server 1 gives local_index_1.m3u8.
            assertEquals("content://com.selnelor.streambox.fileprovider/cache/local_index_${server.id}.m3u8", uri.toString())
            // The URI's last segment is the file name in cacheDir, which the test reads back.
            val playlist = File(context.cacheDir, uri.lastPathSegment!!).readText()
            // Lines that are neither blank nor "#" tags are the segment URLs.
            val segments = playlist.lines().filter { it.isNotBlank() && !it.startsWith("#") }
            // Each server's segments sit under its own folder, for example
            // ".../tap-2/2/3000k/hls/" for server 2.
            val folder = "${base}stream/thanh-pho-khong-ngu/tap-2/${server.id}/3000k/hls/"
            assertEquals(listOf(folder + "seg0.ts", folder + "seg1.ts"), segments)
            segments.forEach { url ->
                val ts = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
                assertEquals(0x47, ts[0].toInt())
            }
        }
    }
}
