/*
 * Checks three narrow paths against a small local HttpServer whose replies are matched by exact
 * path. They are RProvider's blank search, XProvider.removeAds on a playlist flattened the way
 * Jsoup leaves it, and TruyenQQProvider's chapter chain and chapter numbering. setUp points the
 * Remote Config defaults at the server and clears the shared paths log before each test. The
 * handler records every requested path and replaces "BASE" in replies with the server's own
 * address.
 */
package com.selnelor.streambox.providers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Video
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * R's search, X's playlist rewrite and TruyenQQ's chapter chain (show → season → chapter → server →
 * page list for the manga viewer), against a small local server. The own sandbox (extra instrumented
 * package) gives this class provider objects that read the base URLs set below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.selnelor.streambox.providers.rprovidermodels"])
class XRTruyenQQProvidersTest {

    /**
     * Shared by every test in the class, so the server and its replies are set up once per
     * sandbox.
     */
    companion object {
        /**
         * Synchronized because the handler thread appends to it while the test thread reads it.
         */
        val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Binding to port 0 lets the system choose a free port, and the server starts on the first
         * read of base.
         */
        val server: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex ->
                    val path = ex.requestURI.path.also { paths += it }
                    // Only an exact path match gets a reply, unlike the prefix match in
                    // ProvidersRoutingTest.
                    val body = replies[path]?.replace("BASE", base)
                    // Any unknown path gets an empty body with status 404.
                    val bytes = (body ?: "").toByteArray()
                    // Paths under "/r/" are answered as JSON, and all others as HTML pages.
                    ex.responseHeaders.add("Content-Type", if (path.startsWith("/r/")) "application/json" else "text/html")
                    ex.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
                    ex.responseBody.use { it.write(bytes) }
                }
                start()
            }
        }
        /**
         * Reading base starts the server if it is not running yet.
         */
        val base get() = "http://127.0.0.1:${server.address.port}"

        /**
         * The TruyenQQ pages list chapters newest first, and one comic carries an extra genre, so
         * the tests can check ordering and hiding.
         */
        val replies = mapOf(
            "/r/genre/list" to """[{"_id":"g1","name":"Hành Động"}]""",
            "/r/country/list" to """{"status":true,"msg":"","result":[{"_id":"c1","name":"Hàn Quốc"}]}""",
            "/truyen-tranh/ten-truyen-9999.html" to """<html><head><title>Ten</title></head><body>
                <h1 itemprop="name">Ten Truyen</h1>
                <ul class="list01"><li class="li03"><a href="/the-loai/co-dai-68.html">Cổ Đại</a></li></ul>
                <div class="works-chapter-list">
                <div class="works-chapter-item"><div class="name-chap"><a href="/truyen-tranh/ten-truyen-9999-chap-2.html">Chương 2</a></div></div>
                <div class="works-chapter-item"><div class="name-chap"><a href="/truyen-tranh/ten-truyen-9999-chap-1.html">Chương 1</a></div></div>
                </div></body></html>""",
            "/truyen-tranh/an-truyen-9998.html" to """<html><body><h1 itemprop="name">An Truyen</h1>
                <ul class="list01"><li class="li03"><a href="/the-loai/co-dai-68.html">Cổ Đại</a></li>
                <li class="li03"><a href="/the-loai/mature-9.html">Mature</a></li></ul></body></html>""",
            "/truyen-tranh/so-truyen-9997.html" to """<html><body><h1 itemprop="name">So Truyen</h1><div class="works-chapter-list">
                <div class="works-chapter-item"><div class="name-chap"><a href="/truyen-tranh/so-truyen-9997-chap-2.html">Chương 2 - Phần 1</a></div></div>
                <div class="works-chapter-item"><div class="name-chap"><a href="/truyen-tranh/so-truyen-9997-chap-1-5.html">Chương 1.5</a></div></div>
                <div class="works-chapter-item"><div class="name-chap"><a href="/truyen-tranh/so-truyen-9997-chap-1.html">Chương 1</a></div></div>
                </div></body></html>""",
            "/frontend/chapter/9999/1" to """<html><body><div class="page-chapter">
                <img class="lazy" data-original="BASE/p1.jpg"><img class="lazy" data-original="BASE/p2.jpg"></div></body></html>""",
        )
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Firebase is initialized only when no FirebaseApp exists yet for this context.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val defaults = Firebase.remoteConfig.setDefaultsAsync(
            mapOf("r_provider_api_url" to "$base/r/", "truyenqq_url" to "$base/q/", "x_provider_url" to "$base/x")
        )
        // Polls the Task until the defaults are stored, with no time limit, before any provider
        // reads them.
        while (!defaults.isComplete) Thread.sleep(10)
        // Cleared so the log holds only the current test's requests.
        paths.clear()
    }

    @Test
    fun rBlankSearchListsVersionsGenresAndCountriesAsGetGenreReadsThem() = runBlocking {
        // The blank search lists two fixed version ids first, then genre ids from "/r/genre/list",
        // then countries prefixed with "country/". So country "c1" becomes "country/c1", the form
        // getGenre reads.
        val ids = RProvider.search("").map { (it as Genre).id }
        assertEquals(listOf("thuyet-minh", "long-tieng", "g1", "country/c1"), ids)
    }

    @Test
    fun xRemoveAdsRebuildsTheJsoupFlattenedPlaylistWithoutTheAdBlock() {
        // The ad is the 4-second segment under "/adjump/", with a discontinuity tag on each side
        // of it.
        val playlist = "#EXTM3U\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-DISCONTINUITY\n#EXTINF:4.0,\n/adjump/ad0.ts\n" +
            "#EXT-X-DISCONTINUITY\n#EXTINF:10.0,\nhttps://cdn.example/seg1.ts\n#EXT-X-ENDLIST"
        // As ServerLookup.kt reads it: through Jsoup, then the body tags and newlines stripped.
        val content = Jsoup.parse(playlist).body().toString()
            .replace("<body>|</body>|\\n".toRegex(RegexOption.IGNORE_CASE), "")
        // The relative "seg0.ts" gets the base prefix, while the absolute cdn URL is kept as it
        // is. The ad's EXTINF, its path and one discontinuity tag are dropped.
        assertEquals(
            "#EXTM3U\n#EXTINF:10.0,\nhttps://h/v/3000k/hls/seg0.ts\n#EXT-X-DISCONTINUITY\n#EXTINF:10.0,\n" +
                "https://cdn.example/seg1.ts\n#EXT-X-ENDLIST",
            XProvider.removeAds(content, "https://h/v/3000k/hls/"),
        )
    }

    @Test
    fun truyenQQChapterChainGivesTheViewerAPageList() = runBlocking {
        val show = TruyenQQProvider.getTvShow("ten-truyen-9999")
        // The genre id is the href without its leading slash and its ".html" suffix.
        assertEquals(listOf(Genre("the-loai/co-dai-68", "Cổ Đại")), show.genres)
        val season = show.seasons.single()
        val chapters = TruyenQQProvider.getEpisodesBySeason(season.id)
        // The page lists chapter 2 first, but the ids come out in ascending order as "<show
        // id>_<chapter>".
        assertEquals(listOf("ten-truyen-9999_1", "ten-truyen-9999_2"), chapters.map { it.id })

        // Built by hand with chapter number 1 and season 1, the minimum getServers needs.
        val type = Video.Type.Episode(
            chapters[0].id, 1, null, null,
            Video.Type.Episode.TvShow(show.id, show.title, null, null), Video.Type.Episode.Season(1, null),
        )
        val server = TruyenQQProvider.getServers(chapters[0].id, type).single()
        // The pages are the data-original values of the lazy images, in page order, joined with
        // commas.
        assertEquals("$base/p1.jpg,$base/p2.jpg", TruyenQQProvider.getVideo(server).source)
        // Chapter 1 of show "ten-truyen-9999" is fetched from "/frontend/chapter/9999/1", the
        // numeric part of the show id followed by the chapter number.
        assertTrue(paths.contains("/frontend/chapter/9999/1"))
    }

    /**
     * A comic with one genre that the content filter blocks is hidden whole; a chapter's number is the first
     * number of its link, its decimal part in hundredths ("1.5" is 150).
     */
    @Test
    fun truyenQQHidesABlockedGenresComicAndNumbersChaptersByTheirFirstNumber() = runBlocking {
        // One blocked genre is enough to hide the comic, even though it also has an allowed genre,
        // Cổ Đại.
        assertEquals("Nội dung không có sẵn", TruyenQQProvider.getTvShow("an-truyen-9998").title)
        val chapters = TruyenQQProvider.getTvShow("so-truyen-9997").seasons.single().episodes
        // "chap-1-5" gives 150, and "Chương 2 - Phần 1" gives 200 from its first number. The
        // result is ascending even though the page lists chapter 2 first.
        assertEquals(listOf(100, 150, 200), chapters.map { it.number })
    }
}
