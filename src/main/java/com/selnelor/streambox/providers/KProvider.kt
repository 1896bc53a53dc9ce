/*
 * KProvider is a singleton catalogue Provider that reads a JSON movie API through Retrofit and
 * maps the results into the app's Movie, TvShow, Episode and Video models. The nested data classes
 * mirror the API's JSON, and the filter helpers drop adult-tagged or Vietnamese titles. The base
 * and image URLs come from Firebase Remote Config, falling back to built-in defaults when the key
 * is empty. Each public suspend override switches to Dispatchers.IO and hands off to a helper.
 * removeAds rewrites HLS playlist text before playback.
 */
package com.selnelor.streambox.providers

import android.content.Context
import androidx.media3.common.util.Log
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.nodes.Document
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

object KProvider : Provider {

    /**
     * Attached to every request by the interceptor in KService.build, so calls through the service
     * are sent with this browser User-Agent.
     */
    const val USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
    /**
     * This must be assigned before it is read; reading it first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    /**
     * Property names are snake_case because Gson maps JSON keys to field names by default, so
     * renaming a field silently breaks parsing of that key.
     */
    data class MovieResponse(
        val name: String, val origin_name: String, val slug: String, val year: Int,
        val thumb_url: String, val poster_url: String, val quality: String? = null,
        val time: String? = null, val type: String? = null,
        val category: List<GenreResponse>? = null, val country: List<CountryResponse>? = null,
        val chieurap: Boolean = false, val episode_current: String? = null,
        val episode_total: String? = null,
        val tmdb: TmdbData? = null
    )

    data class MovieDetailResponse(val data: DetailData)

    /**
     * The detail payload can carry the title under either item or movie, and episodes can appear
     * here or inside the detail object, so readers must check both places.
     */
    data class DetailData(
        val item: MovieDetailData? = null,
        val movie: MovieDetailData? = null,
        val episodes: List<EpisodeResponse>? = null
    )

    data class MovieDetailData(
        val name: String, val origin_name: String, val slug: String,
        val year: Int, val thumb_url: String, val poster_url: String,
        val content: String?, val quality: String?, val time: String?,
        val category: List<GenreResponse>?, val country: List<CountryResponse>?,
        val director: List<String>?, val actor: List<String>?,
        val chieurap: Boolean,
        val episode_current: String?, val episode_total: String?,
        val trailer_url: String?,
        val episodes: List<EpisodeResponse>? = null,
        val tmdb: TmdbData? = null
    )

    data class EpisodeResponse(val server_name: String, val server_data: List<ServerData>)
    data class ServerData(val name: String, val slug: String, val link_embed: String, val link_m3u8: String?)
    data class GenreResponse(val name: String, val slug: String)
    data class CountryResponse(val name: String, val slug: String)
    data class TmdbData(val vote_average: Double? = null, val vote_count: Int? = null)
    data class MovieListResponse(val data: MovieListData)
    data class MovieListData(val titlePage: String, val items: List<MovieResponse>)
    data class RecentMovieResponse(val items: List<MovieResponse>)

    /**
     * Removes an item when any category name contains "18+" or any country slug equals "viet-nam".
     * A null list compares as null == true, which is false, so titles with no categories or
     * countries are kept.
     */
    internal fun filterAppropriate(movies: List<MovieResponse>): List<MovieResponse> {
        return movies.filterNot { it.category?.any { cat -> cat.name.contains("18+") } == true }
            .filterNot { it.country?.any { c -> c.slug == "viet-nam" } == true }
    }

    // True when the title is Vietnamese or tagged as adult content
    internal fun filterDetailAppropriate(
        country: List<CountryResponse>?,
        genres: List<Genre>
    ): Boolean {
        // Unlike filterAppropriate, this matches country names, with and without diacritics,
        // rather than the slug. It returns true to reject, which is the opposite sense of the list
        // filter.
        val isVietnam = country?.any { it.name.contains("Việt Nam") || it.name.contains("Viet Nam") } == true
        val isAdult = genres.any { it.name.contains("18+") }
        return isVietnam || isAdult
    }

    /**
     * The relative paths resolve against BASE_URL. The default parameters fill the sort and limit
     * query values when a caller omits them.
     */
    interface KService {
        @GET("v1/api/danh-sach/{type_list}")
        suspend fun getListByType(
            @retrofit2.http.Path("type_list") typeList: String,
            @Query("page") page: Int,
            @Query("sort_field") sortField: String = "year",
            @Query("sort_type") sortType: String = "desc",
            @Query("limit") limit: Int = 30
        ): MovieListResponse

        @GET("v1/api/quoc-gia/{slug}")
        suspend fun getCountryMovies(
            @retrofit2.http.Path("slug") slug: String? = null,
            @Query("page") page: Int,
            @Query("sort_field") sortField: String = "year",
            @Query("sort_type") sortType: String = "desc",
            @Query("limit") limit: Int = 30
        ): MovieListResponse

        /**
         * These two paths have no v1/api prefix, unlike the list endpoints.
         */
        @GET("quoc-gia")
        suspend fun getCountries(): List<CountryResponse>

        @GET("v1/api/the-loai/{slug}")
        suspend fun getGenreMovies(
            @retrofit2.http.Path("slug") slug: String? = null,
            @Query("page") page: Int,
            @Query("sort_field") sortField: String = "year",
            @Query("sort_type") sortType: String = "desc",
            @Query("country") country: String? = null,
            @Query("limit") limit: Int = 30
        ): MovieListResponse

        @GET("the-loai")
        suspend fun getGenres(): List<GenreResponse>

        @GET("v1/api/phim/{slug}")
        suspend fun getMovieDetail(@retrofit2.http.Path("slug") slug: String): MovieDetailResponse

        @GET("v1/api/nam/{year}")
        suspend fun getNewestMovies(
            @retrofit2.http.Path("year") year: Int,
            @Query("page") page: Int = 1,
            @Query("sort_field") sortField: String = "year",
            @Query("limit") limit: Int = 64
        ): MovieListResponse

        @GET
        suspend fun getStream(@retrofit2.http.Url url: String): Document

        /**
         * The default keyword is a string of two double-quote characters, not an empty string.
         */
        @GET("v1/api/tim-kiem")
        suspend fun search(
            @Query("keyword") keyword: String = "\"\"",
            @Query("page") page: Int,
            @Query("limit") limit: Int = 30,
            @Query("sort_lang") sortLang: String? = null
        ): MovieListResponse

        companion object {
            /**
             * The logger is set to level NONE, so it records nothing. All three timeouts are 30
             * seconds.
             */
            fun build(): KService {
                val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
                val client = OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("User-Agent", USER_AGENT).build())
                    }
                    .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).addInterceptor(logger).build()
                // Retrofit asks converter factories in the order they are added, so the Jsoup
                // converter is consulted before Gson for each response type.
                return Retrofit.Builder().baseUrl(BASE_URL).client(client)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(KService::class.java)
            }
        }
    }

    override val name = "K"
    override val displayName: String
        get() = "PhimNe Nét"

    /**
     * Built once when the object initialises, so the LogoCache timestamp in the URL is the one
     * current at that moment.
     */
    override val logo = "https://${AppProvider.APP_DOMAIN}/static/logo-k.png?timestamp=${LogoCache.timestamp}"
    override val language = "vi"

    /**
     * Created once at object initialisation, so BASE_URL is read only then, and later Remote
     * Config changes do not reach this service.
     */
    internal val service: KService = KService.build()

    internal fun ensureFullImageUrl(url: String?): String? =
        if (url == null) null
        else if (url.startsWith("https://")) url
        else "$IMAGE_BASE_URL$url"

    internal fun formatReleasedEpisodesStatus(
        episodeCurrent: String?,
        episodeTotal: String?
    ): String? {
        // Null and "Full" pass through unchanged.
        if (episodeCurrent == null || episodeCurrent == "Full") return episodeCurrent
        if (episodeCurrent.contains("Hoàn Tất")) {
            // For example, "Hoàn Tất (12/12)" yields "12 / 12". If the text contains "Hoàn Tất"
            // but not this pattern, the code falls through to the general case.
            val regex = Regex("Hoàn Tất \\((\\d+)/(\\d+)\\)", RegexOption.IGNORE_CASE)
            val match = regex.find(episodeCurrent)
            if (match != null) {
                val current = match.groupValues[1]
                val total = match.groupValues[2]
                return "$current / $total"
            }
        }
        // "Tập 5" with a total of "12" gives "5 / 12". With a null or empty total, the original
        // "Tập 5" is returned.
        val cleanEpisodeCurrent = episodeCurrent.replace("Tập ", "").trim()
        return if (!episodeTotal.isNullOrEmpty()) "$cleanEpisodeCurrent / $episodeTotal" else episodeCurrent
    }

    /**
     * Every non-digit is stripped and the remaining digits are parsed, so "120 phút" gives 120. No
     * digits, or a number too large for Int, makes toIntOrNull return null.
     */
    internal fun extractMinutesFromDuration(duration: String?): Int? = try {
        duration?.run {
            Log.d("KProvider", "Extracting minutes from duration: $duration")
            replace("\\D".toRegex(), "").toIntOrNull()
        }
    } catch (_: Throwable) { null }

    /**
     * Only the lowercase form is replaced, so "90 phút" becomes "90 Phút".
     */
    internal fun standardizeTimeUnit(time: String?): String? = time?.replace("phút", "Phút")

    /**
     * Read on every access. Only an empty config value triggers the default, so a whitespace value
     * would be used as is.
     */
    internal val BASE_URL: String
        get() = Firebase.remoteConfig.getString("k_provider_api_url").ifEmpty { "https://phimapi.com/" }

    private val IMAGE_BASE_URL: String
        get() = Firebase.remoteConfig.getString("k_provider_image_url").ifEmpty { "https://phimimg.com/" }

    /**
     * Every override here runs its helper inside Dispatchers.IO, so blocking network and parsing
     * work stays off the caller's dispatcher.
     */
    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> =
        withContext(Dispatchers.IO) { getServersFor(videoType) }

    override suspend fun getVideo(server: Video.Server): Video =
        withContext(Dispatchers.IO) { getVideoBody(server) }

    override suspend fun getHome(): List<Category> =
        withContext(Dispatchers.IO) { loadHome() }

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> =
        withContext(Dispatchers.IO) { searchItems(this, query, page) }

    override suspend fun getMovies(page: Int): List<Movie> =
        withContext(Dispatchers.IO) { fetchMovies(page) }

    override suspend fun getAnimeMovies(page: Int): List<Show> =
        withContext(Dispatchers.IO) { fetchAnimeMovies(page) }

    override suspend fun getRealTVShows(page: Int): List<TvShow> =
        withContext(Dispatchers.IO) { fetchRealTvShows(page) }

    override suspend fun getCinemaMovies(page: Int): List<Movie> =
        withContext(Dispatchers.IO) { fetchCinemaMovies(page) }

    override suspend fun getTvShows(page: Int): List<TvShow> =
        withContext(Dispatchers.IO) { getTvShowsBody(page) }

    override suspend fun getTvShow(id: String): TvShow =
        withContext(Dispatchers.IO) { getTvShowBody(id) }

    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode> =
        withContext(Dispatchers.IO) { fetchEpisodesBySeason(seasonId) }

    override suspend fun getMovie(id: String): Movie =
        withContext(Dispatchers.IO) { loadMovieDetail(id) }

    override suspend fun getGenre(id: String, page: Int): Genre =
        withContext(Dispatchers.IO) { getGenreBody(id, page) }

    /**
     * No request is made. The id is used for both of the first two fields, and the list is empty.
     */
    override suspend fun getPeople(id: String, page: Int): People =
        People(id, id, null, listOf())

    /**
     * This follows the same IO-dispatch pattern as the overrides but is internal, not part of
     * Provider.
     */
    internal suspend fun getRecommended(genres: List<Genre>, currentId: String): List<Show> =
        withContext(Dispatchers.IO) { fetchRecommendedShows(genres, currentId) }

    // Strips ad segments from an HLS playlist and prefixes segment paths with the given host
    internal fun removeAds(content: String, serverUrl: String): String = Firebase.remoteConfig.getString("k_ads_regex")
        .ifEmpty { "#EXT-X-DISCONTINUITY\\s*(?:#EXT-X-KEY:METHOD=NONE\\s*)?(?:#EXTINF:[0-9.]+,?\\s*/(?:adjump|v7)\\b\\S*\\.ts\\s*)+" }
        .let { adRegex ->
            content.replace("\n", " ").replace(Regex(adRegex), "").split(".ts").joinToString(".ts") {
                // Newlines were first turned into spaces so the ad regex can match across lines.
                // After a segment is split off at ".ts", a piece such as "#EXTINF:4.0, /seg1"
                // holds exactly one ", " and becomes "#EXTINF:4.0, {serverUrl}/seg1". Pieces with
                // no ", " or with more than one are left as they are. Spaces later turn back into
                // newlines, and doubled newlines collapse.
                val part = it.split(", ")
                (if (part.size == 2) "${part[0]}, $serverUrl${part[1]}"
                else it)
            }
                .replace(" ", "\n")
                .replace("\n\n", "\n")
                .removeSuffix("\n")
                .trim()
        }
}
