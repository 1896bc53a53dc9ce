package com.selnelor.streambox.providers

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.retrofit_jsoup.converter.JsoupConverterFactory
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * A movie site read as HTML pages. Each Provider member runs its body from the split files
 * (HomeCategories.kt, Movies.kt, MovieDetails.kt, ServerLookup.kt, …).
 */
object XProvider : Provider {

    const val USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"

    /**
     * Needed to write the playlists (ServerLookup.kt). Reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    override val name = "X"
    override val displayName: String
        get() = Firebase.remoteConfig.getString("x_provider_name").ifEmpty { "PhimNe Mượt" }
    override val logo = "https://${AppProvider.APP_DOMAIN}/static/logo-x.png?timestamp=${LogoCache.timestamp}"
    override val language = "vi"

    /**
     * The site root without a trailing "/", as site-relative image paths ("/uploads/…") are put
     * after it. An empty remote value falls back to the default.
     */
    val URL: String
        get() = Firebase.remoteConfig.getString("x_provider_url")
            .ifEmpty { "https://x.media-host.example" }
            .removeSuffix("/")

    /**
     * Built once when the object initializes, so URL is read only at that moment.
     */
    val service: XService = XService.build()

    /**
     * Listing cards carry only a title and a link, so only titles marked "18+" are left out; the
     * detail page is checked by filterDetailAppropriate.
     */
    fun filterAppropriate(elements: Elements): List<Element> =
        elements.filterNot { it.attr("title").contains("18+") }

    /**
     * True (hide the title) when the breadcrumb's sub-category is Vietnam or a genre is adult
     * content, as KProvider decides from country and genres.
     */
    fun filterDetailAppropriate(subCategory: String?, genres: List<Genre>): Boolean {
        val isVietnam = subCategory?.let { it.contains("Việt Nam") || it.contains("Viet Nam") } == true
        val isAdult = genres.any { it.name.contains("18+") }
        return isVietnam || isAdult
    }

    /**
     * The playlist arrives as one line (ServerLookup.kt strips the newlines Jsoup left). Ad
     * segments after a discontinuity are dropped, each tag and segment goes on its own line, and
     * segment paths are resolved against baseUrl (the playlist's folder).
     */
    fun removeAds(content: String, baseUrl: String): String =
        content.replace(Regex(ADS_REGEX), " ")
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .joinToString("\n") { if (it.startsWith("#")) it else URI(baseUrl).resolve(it).toString() }

    private const val ADS_REGEX =
        "#EXT-X-DISCONTINUITY\\s*(?:#EXT-X-KEY:METHOD=NONE\\s*)?(?:#EXTINF:[0-9.]+,?\\s*/(?:adjump|v7)\\b\\S*\\.ts\\s*)+"

    override suspend fun getHome(): List<Category> =
        withContext(Dispatchers.IO) { coroutineScope { homeCategories() } }

    /**
     * The site is searched through its genres only: a blank query lists them (ids "the-loai/…",
     * read by getGenre as category filters); any other query finds nothing.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> =
        withContext(Dispatchers.IO) {
            if (query.isBlank()) fetchGenres().map { Genre("the-loai/${it.id}", it.name) } else emptyList()
        }

    override suspend fun getMovies(page: Int): List<Movie> =
        withContext(Dispatchers.IO) { loadMovies(page) }

    override suspend fun getTvShows(page: Int): List<TvShow> =
        withContext(Dispatchers.IO) { getTvShowsPage(page) }

    override suspend fun getAnimeMovies(page: Int): List<Show> =
        withContext(Dispatchers.IO) { animeMovies(page) }

    override suspend fun getCinemaMovies(page: Int): List<Movie> =
        withContext(Dispatchers.IO) { cinemaMovies(page) }

    override suspend fun getRealTVShows(page: Int): List<TvShow> =
        withContext(Dispatchers.IO) { loadRealTvShows(page) }

    override suspend fun getMovie(id: String): Movie =
        withContext(Dispatchers.IO) { loadMovie(id) }

    override suspend fun getTvShow(id: String): TvShow =
        withContext(Dispatchers.IO) { getTvShowDetails(id) }

    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode> =
        withContext(Dispatchers.IO) { episodesBySeason(seasonId) }

    override suspend fun getGenre(id: String, page: Int): Genre =
        withContext(Dispatchers.IO) { genre(id, page) }

    /**
     * No request is made here; the id doubles as the name and the filmography is empty.
     */
    override suspend fun getPeople(id: String, page: Int): People =
        People(id, id, null, listOf())

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> =
        withContext(Dispatchers.IO) { getServersFor(videoType, id) }

    /**
     * The server's src is already the local playlist written by getServers.
     */
    override suspend fun getVideo(server: Video.Server): Video =
        Video(source = server.src, subtitles = emptyList())

    interface XService {
        companion object {
            fun build(): XService {
                val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
                val client = OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("User-Agent", USER_AGENT).build())
                    }
                    .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).addInterceptor(logger).build()
                // Jsoup goes first so every page comes back as a Document.
                return Retrofit.Builder().baseUrl("$URL/").client(client)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(XService::class.java)
            }
        }

        @GET(".")
        suspend fun getHome(): Document

        @GET("phim-moi")
        suspend fun getNewMovies(): Document

        @GET("phim-le")
        suspend fun getMovies(@Query("page") page: Int): Document

        @GET("phim-chieu-rap")
        suspend fun getCinemaMovies(@Query("page") page: Int): Document

        @GET("phim-bo")
        suspend fun getTvSeries(@Query("page") page: Int): Document

        @GET("tv-shows")
        suspend fun getRealTVShows(@Query("page") page: Int): Document

        /**
         * The filter form; its selects name the category and region values used below.
         */
        @GET("loc-phim")
        suspend fun getFilterPage(): Document

        @GET("loc-phim")
        suspend fun getGenreByCategory(
            @Query("filter[category]") id: String,
            @Query("page") page: Int
        ): Document

        @GET("loc-phim")
        suspend fun getGenreByRegion(
            @Query("filter[region]") slug: String,
            @Query("page") page: Int
        ): Document

        /**
         * A genre page by its link, e.g. "/the-loai/hanh-dong".
         */
        @GET("{id}")
        suspend fun getGenre(@Path("id", encoded = true) id: String, @Query("page") page: Int): Document

        /**
         * The detail page of a movie or a show, by the path of its link.
         */
        @GET("{id}")
        suspend fun getMovie(@Path("id", encoded = true) id: String): Document

        @GET("{id}")
        suspend fun getTvShow(@Path("id", encoded = true) id: String): Document

        /**
         * The watch page, by the path after "phim/"; it lists the episodes.
         */
        @GET("phim/{link}")
        suspend fun getTvShowEpisodes(@Path("link", encoded = true) link: String): Document

        /**
         * The watch page of a movie or an episode, by the path after "phim/"; it lists the
         * stream servers.
         */
        @GET("phim/{id}")
        suspend fun getServers(@Path("id", encoded = true) id: String): Document

        @GET
        suspend fun getStream(@Url url: String): Document
    }
}
