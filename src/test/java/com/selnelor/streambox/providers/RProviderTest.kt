/*
 * Drives RProvider through the Provider interface and derives most expected values from
 * Catalogue.load. The expected lists come from the catalogue's titles with the same newest-first
 * paging, so they follow the data rather than hard-coded slugs. After home sections, list pages,
 * genre and search, it follows a movie to its cast, a person's filmography, a series' seasons and
 * episodes, and the servers of both. It ends by fetching the episode's watch page and the stream
 * and subtitle URLs found in it.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.models.Video
import com.selnelor.stubs.Catalogue
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RProvider through the Provider interface against the stand-in R site (stubs/RSite.java). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class RProviderTest {
    /**
     * Runs before cat and provider are initialized, so RProvider reads its base URL after
     * startStandIn.
     */
    init {
        startStandIn()
    }

    private val cat = Catalogue.load()
    private val provider: Provider = RProvider

    /** "slug.id" of a page of titles, newest release first. */
    private fun expected(titles: List<Catalogue.Title>, page: Int = 1) =
        Catalogue.page(titles.sortedByDescending { it.released }, page, Catalogue.MAX_PAGE).map { "${it.slug}.${it.id}" }

    /**
     * A blocking GET that returns the body text; use closes the response. The test fails if the
     * response has no body.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun homeListsGenreAndSearch() = runBlocking {
        val home = provider.getHome()!!
        // Only countries that at least one title belongs to get a home section, and their sections
        // follow the five fixed ones.
        val countries = cat.countries.filter { c -> cat.titles.any { c.slug in it.countries } }
        assertEquals(
            listOf("Phim Mới Ra Mắt", "Phim Chiếu Rạp", "Phim Lẻ", "Phim Bộ", "Featured") + countries.map { "Phim " + it.name },
            home.map { it.name },
        )
        // home[1] is "Phim Chiếu Rạp": cinema titles that are not series, newest first.
        assertEquals(expected(cat.titles.filter { it.cinema && !it.isSeries() }), ids(home[1].list))
        // Page 2 of movies is checked so paging is exercised, not just the first page.
        assertEquals(expected(cat.titles.filter { !it.isSeries() }, 2), ids(provider.getMovies(2)))
        assertEquals(expected(cat.titles.filter { it.isSeries() }), ids(provider.getTvShows(1)))
        val genre = provider.getGenre("kinh-di", 1)!!
        assertEquals("Kinh Dị", genre.name)
        // Genre ids use the form "slug.id", the same as list ids, so the shows are compared
        // directly.
        assertEquals(expected(cat.titles.filter { "kinh-di" in it.genres }), genre.shows.map { it.id })
        // Past the last page a genre has no shows: the list ends there.
        assertEquals(emptyList<Any>(), provider.getGenre("kinh-di", 2)!!.shows)
        assertEquals(listOf("chuyen-tau-dem.101"), ids(provider.search("tàu đêm")))
    }

    @Test
    fun movieShowPersonServersAndWatchPage() = runBlocking {
        val movie = provider.getMovie("chuyen-tau-dem.101")!!
        assertEquals("Chuyến Tàu Đêm", movie.title)
        assertEquals(listOf("hanh-dong", "hinh-su"), movie.genres.map { it.id })
        assertEquals(listOf("Trần Thu Hà", "Nguyễn Bảo Long"), movie.cast.map { it.name })
        // Recommendations must be present and must not include the movie itself.
        assertTrue(movie.recommendations.isNotEmpty() && movie.recommendations.none { it.id == movie.id })

        // The person is looked up by the cast entry's id, not by the name.
        val person = provider.getPeople(movie.cast[0].id, 1)!!
        assertEquals("Trần Thu Hà", person.name)
        assertEquals(
            cat.titles.filter { it.has("tran-thu-ha") }.map { "${it.slug}.${it.id}" }.sorted(),
            person.filmography.map { it.id }.sorted(),
        )

        val show = provider.getTvShow("thanh-pho-khong-ngu.201")!!
        // The show has two seasons, of 4 and 3 episodes. seasons[1] is therefore the one whose
        // episodes are numbered 1 to 3.
        assertEquals(listOf(4, 3), show.seasons.map { it.episodes.size })
        val episodes = provider.getEpisodesBySeason(show.seasons[1].id)!!
        assertEquals(listOf(1, 2, 3), episodes.map { it.number })

        val movieServers = provider.getServers(movie.id, Video.Type.Movie(movie.id))
        // A movie has a single subtitled server.
        assertEquals(listOf("Phụ Đề"), movieServers.map { it.name })
        // The source is the watch page URL, with version parameter 1 for that server.
        assertTrue(provider.getVideo(movieServers[0]).source.endsWith("/xem-phim/chuyen-tau-dem.101?ver=1"))

        // episodes[2] is the third episode of the second season, and it has two servers: subtitled
        // and dubbed.
        val servers = provider.getServers(episodes[2].id, episodes[2].asVideoType(show, show.seasons[1]))
        assertEquals(listOf("Phụ Đề", "Thuyết Minh Giọng Miền Bắc"), servers.map { it.name })
        // The watch page requests the stream playlist (and, subtitled, the Vietnamese .vtt) for the web view.
        val page = get(provider.getVideo(servers[0]).source)
        // Takes the first quoted https URL ending in .m3u8 from the watch page.
        val stream = Regex("\"(https://[^\"]+\\.m3u8)\"").find(page)!!.groupValues[1]
        val subtitle = Regex("\"(https://[^\"]+/vie\\.vtt)\"").find(page)!!.groupValues[1]
        assertTrue(page.contains("fetch(stream)") && page.contains("fetch(subtitle)"))
        // Fetching the two URLs from the page checks that they serve a playlist and a WebVTT file.
        assertTrue(get(stream).startsWith("#EXTM3U"))
        assertTrue(get(subtitle).startsWith("WEBVTT"))
    }
}
