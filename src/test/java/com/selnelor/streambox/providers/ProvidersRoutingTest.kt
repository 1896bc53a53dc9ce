/*
 * Checks over a small local HttpServer which paths KProvider, NguonCProvider and OTruyenProvider
 * request, and how their ids chain from show to season, episode, server and video. Before each
 * test, setUp points the Firebase Remote Config defaults at that server and clears the shared
 * paths log. The handler appends every requested path to that log, so tests can assert on both the
 * results and the exact request order. Replies are picked by path prefix, and any unmatched path
 * gets a 404.
 */
package com.selnelor.streambox.providers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.models.Video
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each provider's members reach its own endpoints, and its split files' id formats chain from show
 * to season, episode, server and video. The provider objects read their base URLs once, when first
 * touched: the extra instrumented package gives this class a sandbox (and provider objects) of its
 * own, pointed at the small server below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.selnelor.retrofit_jsoup"])
class ProvidersRoutingTest {

    /**
     * Shared by every test in the class, so the server and its reply table are set up once per
     * sandbox.
     */
    companion object {
        /**
         * Synchronized because the server's handler thread appends to it while the test thread
         * reads it.
         */
        val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Binding to port 0 lets the system choose a free port. The server starts on the first
         * read of base and is not stopped in this class.
         */
        val server: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex ->
                    val path = ex.requestURI.path.also { paths += it }
                    // The first key that the path starts with wins, so the longer detail key has
                    // to come before its prefix "/k/v1/api/", and linkedMapOf keeps that order.
                    // For example, "/k/v1/api/danh-sach/phim-bo" misses the first key and matches
                    // "/k/v1/api/". Every "BASE" in the body becomes this server's address.
                    val body = replies.entries.firstOrNull { path.startsWith(it.key) }?.value?.replace("BASE", base)
                    val bytes = (body ?: "{}").toByteArray()
                    ex.responseHeaders.add("Content-Type", "application/json")
                    // An unmatched path gets status 404 with the body "{}".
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
         * Deliberately left without its closing brace. The list reply closes it with "}", while
         * the detail reply first adds an episodes array inside the same item object and then
         * closes it.
         */
        private const val K_ITEM = """{"name":"Show","origin_name":"O","slug":"k-show","year":2024,"thumb_url":"t.jpg",
            "poster_url":"p.jpg","chieurap":false,"episode_current":"Tập 1","episode_total":"2",
            "category":[{"name":"Hành Động","slug":"hanh-dong"}]"""
        /**
         * The detail reply names server S1 and episode slug tap-1, which become parts of the
         * episode id checked below.
         */
        val replies = linkedMapOf(
            "/k/v1/api/phim/k-show" to """{"data":{"item":$K_ITEM,"episodes":[{"server_name":"S1",
                "server_data":[{"name":"Tập 1","slug":"tap-1","link_embed":"","link_m3u8":"x"}]}]}}}""",
            "/k/v1/api/" to """{"data":{"titlePage":"K","items":[$K_ITEM}]}}""",
            "/hls/api/film/a" to """{"status":"success","movie":{"id":"1","name":"A","slug":"a","episodes":[{"server_name":"S1",
                "items":[{"name":"Tập 1","slug":"tap-1","m3u8":"BASE/a.m3u8","subs":[{"language":"vi","file":"BASE/a.vtt"}]}]}]}}""",
            "/otruyen/truyen-tranh/o" to """{"status":"success","message":"","data":{"APP_DOMAIN_CDN_IMAGE":"BASE/cdn",
                "item":{"_id":"1","name":"O","slug":"o","origin_name":["O2"],"content":"<p>x</p>","status":"ongoing",
                "thumb_url":"o.jpg","category":[{"id":"c","name":"Action","slug":"action"}],"chapters":[{"server_name":"Server #1",
                "server_data":[{"filename":"","chapter_name":"1","chapter_title":"","chapter_api_data":"BASE/otruyen/chapter/1"}]}]}}}""",
            "/otruyen/the-loai/" to """{"status":"success","message":"","data":{"items":[],"params":{},"APP_DOMAIN_CDN_IMAGE":""}}""",
            "/otruyen/chapter/1" to """{"status":"success","message":"","data":{"domain_cdn":"BASE/cdn","item":{"_id":"c",
                "comic_name":"O","chapter_name":"1","chapter_title":"","chapter_path":"p/1",
                "chapter_image":[{"image_page":2,"image_file":"2.jpg"},{"image_page":1,"image_file":"1.jpg"}]}}}""",
        )
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Firebase is initialized only when no FirebaseApp exists yet for this context, so setUp
        // can run again for each test.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build(),
            )
        }
        // Provider objects read these keys for their base URLs, so every endpoint prefix below
        // resolves to this server.
        val defaults = Firebase.remoteConfig.setDefaultsAsync(
            mapOf(
                "k_provider_api_url" to "$base/k/", "k_provider_image_url" to "$base/img/",
                "nguonc_url" to "$base/nguonc/", "nguonc_url_hls" to "$base/hls/", "otruyen_api_url" to "$base/otruyen/",
            )
        )
        // setDefaultsAsync returns a Task. This loop polls until the task completes, with no time
        // limit, so the defaults exist before any provider reads them.
        while (!defaults.isComplete) Thread.sleep(10)
        // Cleared after the defaults are set, so paths[0] is the current test's first request.
        paths.clear()
    }

    /**
     * Builds the smallest episode type getServers accepts: number 1 in season 1, with the show's
     * slug also used as its title.
     */
    private fun episode(id: String, show: String) =
        Video.Type.Episode(id, 1, null, null, Video.Type.Episode.TvShow(show, show, null, null), Video.Type.Episode.Season(1, null))

    @Test
    fun kMembersReachKEndpoints() = runBlocking {
        assertTrue(Provider.providers.map { it.name }.containsAll(listOf("NguonC", "Onflix", "OTruyen", "K")))

        // K's list reply holds a single item, so page 1 of series yields the one show.
        assertEquals("k-show", KProvider.getTvShows(1).single().id)
        assertEquals("/k/v1/api/danh-sach/phim-bo", paths.first())

        val show = KProvider.getTvShow("k-show")
        // getTvShow first fetches the detail page, then the genre page for the slug "hanh-dong"
        // taken from the item's category. That genre request falls back to the "/k/v1/api/" reply.
        assertEquals("/k/v1/api/phim/k-show", paths[1])
        assertEquals("/k/v1/api/the-loai/hanh-dong", paths[2])
        val season = show.seasons.single()
        // Season ids take the form "<show slug>_season_<n>", and episode ids the form "<show
        // slug>_<server name>_<episode slug>".
        assertEquals("k-show_season_1", season.id)
        assertEquals(listOf("k-show_S1_tap-1"), KProvider.getEpisodesBySeason(season.id).map { it.id })
    }

    @Test
    fun kRemoveAdsKeepsTheLastSegmentAndEndList() {
        val playlist = "#EXTM3U #EXTINF:10.0, seg0.ts #EXTINF:10.0, seg1.ts #EXT-X-ENDLIST"
        assertEquals(
            "#EXTM3U\n#EXTINF:10.0,\nhttp://h/v/seg0.ts\n#EXTINF:10.0,\nhttp://h/v/seg1.ts\n#EXT-X-ENDLIST",
            KProvider.removeAds(playlist, "http://h/v/"),
        )
    }

    @Test
    fun nguonCSeasonEpisodeServerVideoChain() = runBlocking {
        // The season id "a_season_1" names show slug a. The episode list comes from
        // "/hls/api/film/a", where tap-1 becomes number 1.
        val episodes = NguonCProvider.getEpisodesBySeason("a_season_1")
        assertEquals(listOf("a_S1_tap-1" to 1), episodes.map { it.id to it.number })
        val server = NguonCProvider.getServers(episodes[0].id, episode(episodes[0].id, "a")).single()
        assertEquals("$base/a.m3u8", server.src)
        val video = NguonCProvider.getVideo(server)
        assertEquals("$base/a.m3u8", video.source)
        assertEquals(listOf("$base/a.vtt"), video.subtitles.map { it.file })
        // Each request went to the film endpoint under nguonc_url_hls, including those from
        // getServers and getVideo.
        assertTrue(paths.all { it == "/hls/api/film/a" })
    }

    @Test
    fun oTruyenChapterChainGivesPlainPageList() = runBlocking {
        val season = OTruyenProvider.getTvShow("o").seasons.single()
        val chapter = OTruyenProvider.getEpisodesBySeason(season.id).single()
        val server = OTruyenProvider.getServers(chapter.id, episode(chapter.id, "o")).single()
        // The reply lists page 2 before page 1, but the result is ordered by image_page. Each URL
        // is domain_cdn, then chapter_path, then image_file, so "BASE/cdn" with "p/1" and "1.jpg"
        // gives "$base/cdn/p/1/1.jpg".
        assertEquals("$base/cdn/p/1/1.jpg,$base/cdn/p/1/2.jpg", OTruyenProvider.getVideo(server).source)
    }
}
