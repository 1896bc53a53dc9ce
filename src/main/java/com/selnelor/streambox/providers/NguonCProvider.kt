/*
 * Serves a film catalogue as a Provider, using Retrofit clients whose base URLs come from Firebase
 * Remote Config. Listing methods call list endpoints on the IO dispatcher and, for some, drop
 * items through filterAppropriate. They turn each item into a Movie or TvShow with toShow, and
 * most return an empty list or null on any exception. Home, detail, server, video and
 * recommendation calls go to top-level functions such as getHomeCategories, loadTvShow and
 * fetchVideo. Genre lists merge a built-in table with genres scraped from the API's HTML document
 * page, and ratings come from OMDb with 7.5 as the default.
 */
package com.selnelor.streambox.providers

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.annotations.JsonAdapter
import com.selnelor.streambox.adapters.AppAdapter.Item
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.Jsoup
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import com.selnelor.streambox.providers.getMovie as nguonCProviderGetMovie

/**
 * A Kotlin object is created once, on first access, so the HTTP clients declared below are built
 * once and shared by every call.
 */
object NguonCProvider : Provider {

    override val name = "NguonC"
    override val logo = "https://${AppProvider.APP_DOMAIN}/static/logo-vip.png?timestamp=${LogoCache.timestamp}"
    override val language = "vi"

    /**
     * Each method is a GET relative to BASE_URL, and Gson decodes the JSON body into the DTOs
     * below. The list endpoints take a slug and a page that defaults to 1.
     */
    interface NguonCService {

        @GET("api/films/phim-moi-cap-nhat")
        suspend fun latest(@Query("page") page: Int = 1): FilmListResponse

        @GET("api/film/{slug}")
        suspend fun detail(@Path("slug") slug: String): FilmDetailResponse

        @GET("api/films/search")
        suspend fun search(@Query("keyword") keyword: String, @Query("page") page: Int = 1): FilmListResponse

        @GET("api/films/the-loai/{slug}")
        suspend fun byGenre(@Path("slug") slug: String, @Query("page") page: Int = 1): FilmListResponse

        @GET("api/films/quoc-gia/{slug}")
        suspend fun byCountry(@Path("slug") slug: String, @Query("page") page: Int = 1): FilmListResponse

        @GET("api/films/nam-phat-hanh/{slug}")
        suspend fun byYear(@Path("slug") slug: String, @Query("page") page: Int = 1): FilmListResponse

        @GET("api/films/danh-sach/{slug}")
        suspend fun listBySlug(@Path("slug") slug: String, @Query("page") page: Int = 1): FilmListResponse

        companion object {
            /**
             * BASE_URL is a Remote Config getter, and it is read only here when the client is
             * built, so a later change of the config value does not reach this instance.
             */
            fun build(): NguonCService {
                val logging = HttpLoggingInterceptor()
                // With level NONE the logging interceptor stays in the chain but records nothing,
                // and raising the level is enough to see traffic.
                logging.level = HttpLoggingInterceptor.Level.NONE

                val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                val retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                return retrofit.create(NguonCService::class.java)
            }
        }
    }

    /**
     * Calls the same detail path as NguonCService.detail, but on the host from HLS_BASE_URL, and
     * decodes it into the same FilmDetailResponse.
     */
    interface HlsService {

        @GET("api/film/{slug}")
        suspend fun getHlsStream(@Path("slug") slug: String): FilmDetailResponse

        companion object {
            fun build(): HlsService {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE

                val headerInterceptor = { chain: Interceptor.Chain ->
                    chain.proceed(chain.request().newBuilder().build())
                }
                val retryInterceptor = { chain: Interceptor.Chain ->
                    chain.proceed(chain.request())
                }

                val client = OkHttpClient.Builder()
                    .addInterceptor(Interceptor(headerInterceptor))
                    .addInterceptor(Interceptor(retryInterceptor))
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                val retrofit = Retrofit.Builder()
                    .baseUrl(HLS_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                return retrofit.create(HlsService::class.java)
            }
        }
    }

    interface HtmlService {

        /**
         * Returns the raw body with no converter, because Retrofit handles ResponseBody itself and
         * defaultGenres parses the HTML with Jsoup.
         */
        @GET("api-document")
        suspend fun getApiDocument(): ResponseBody

        companion object {
            fun build(): HtmlService {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE

                val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                // No converter factory is added, which is fine for HtmlService because its only
                // method returns ResponseBody.
                val retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .build()

                return retrofit.create(HtmlService::class.java)
            }
        }
    }

    /**
     * These three clients are built while the object initialises, which needs Firebase to be set
     * up first because each build reads Remote Config.
     */
    internal val service = NguonCService.build()
    internal val hlsService = HlsService.build()
    private val htmlService = HtmlService.build()

    // DTOs
    data class FilmListResponse(
        val status: String?,
        val items: List<FilmItem>?
    )

    data class FilmItem(
        val name: String?,
        val slug: String?,
        val original_name: String?,
        @JsonAdapter(NguonCFlexibleImageUrlAdapter::class) val thumb_url: String?,
        @JsonAdapter(NguonCFlexibleImageUrlAdapter::class) val poster_url: String?,
        val created: String?,
        val modified: String?,
        val description: String?,
        val total_episodes: Int?,
        val current_episode: String?,
        val time: String?,
        val quality: String?,
        val language: String?,
        val director: String?,
        val casts: String?
    )

    data class FilmDetailResponse(
        val status: String?,
        val movie: MovieDetail?
    )

    /**
     * Detail shape: category maps a string key to groups of id/name items, and episodes holds one
     * ServerResponse per streaming server.
     */
    data class MovieDetail(
        val id: String?,
        val name: String?,
        val slug: String?,
        val original_name: String?,
        @JsonAdapter(NguonCFlexibleImageUrlAdapter::class) val thumb_url: String?,
        @JsonAdapter(NguonCFlexibleImageUrlAdapter::class) val poster_url: String?,
        val created: String?,
        val modified: String?,
        val description: String?,
        val total_episodes: Int?,
        val current_episode: String?,
        val time: String?,
        val quality: String?,
        val language: String?,
        val director: String?,
        val casts: String?,
        val category: Map<String, CategoryGroup>?,
        val episodes: List<ServerResponse>?
    )

    data class CategoryGroup(
        val group: GroupInfo?,
        val list: List<CategoryItem>?
    )

    data class GroupInfo(
        val id: String?,
        val name: String?
    )

    data class CategoryItem(
        val id: String?,
        val name: String?
    )

    /**
     * One streaming source of a title. items lists that server's episodes, so the same episode can
     * appear under several servers.
     */
    data class ServerResponse(
        val server_name: String?,
        val items: List<EpisodeItem>?
    )

    data class EpisodeItem(
        val id: String?,
        val name: String?,
        val slug: String?,
        val m3u8: String?,
        val link: String?,
        val embed: String?,
        val subs: List<SubtitleItem>?
    )

    data class SubtitleItem(
        val language: String?,
        val file: String?
    )

    // Mappers
    fun FilmItem.toShow(shouldAddFHD: Boolean = false): Show? {
        // Items without a slug have no usable id and become null, so callers use mapNotNull to
        // drop them.
        val showId = slug ?: return null
        val showTitle = name ?: ""
        val showOriginalTitle = original_name ?: ""
        val showPoster = thumb_url ?: ""
        val showBackground = poster_url ?: ""
        // Uses modified first, then created, and keeps the first four characters. A timestamp
        // string that starts with the year gives just that year, and a missing value gives "".
        val showYear = (modified ?: created ?: "").take(4)
        val showTrailer = ""
        // The FHD label is set only when the caller asks for it. Otherwise quality stays null.
        val showQuality = if (shouldAddFHD) "FHD" else null

        // A missing episode count counts as 1. For example, total 24 gives a series, total 1 with
        // "Tập 5" gives a series, and total 1 with "Full" gives a Movie.
        val total = total_episodes ?: 1
        val isSeries = total > 1 || current_episode?.contains("Tập", ignoreCase = true) == true

        return if (isSeries) {
            TvShow(
                showId,
                showTitle,
                showOriginalTitle,
                null,
                showYear,
                null,
                showTrailer,
                showQuality,
                null,
                showPoster,
                showBackground,
                false,
                current_episode ?: "",
                null,
                emptyList(),
                emptyList(),
            )
        } else {
            Movie(
                id = showId,
                title = showTitle,
                subtitle = showOriginalTitle,
                released = showYear,
                quality = showQuality,
                poster = showPoster,
                banner = showBackground,
                trailer = showTrailer,
            )
        }
    }

    /**
     * 5 × 60 × 1000 = 300000 milliseconds.
     */
    internal const val HLS_CACHE_TTL_MS = 5 * 60 * 1000L // 5 mins

    data class CachedHlsResponse(val response: FilmDetailResponse, val timestamp: Long)
    internal val hlsResponseCache = HlsResponseCache()

    override suspend fun getHome(): List<Category> = withContext(Dispatchers.IO) {
        // The fuller home of NguonCProviderHome.kt runs; the rows below are the earlier version.
        return@withContext getHomeCategories(this)
        val items = mutableListOf<Category>()
        try {
            val latest = service.latest(1)
            items.add(
                Category(
                    name = "Phim Mới Cập Nhật (US/UK)",
                    list = latest.items?.filterAppropriate()?.map { it.toShow() }?.filterIsInstance<Movie>()
                        ?: emptyList()
                )
            )

            val defaultGenres = listOf(
                "hanh-dong",
                "phim-hai",
                "chinh-kich",
                "kinh-di",
                "lang-man",
                "khoa-hoc-vien-tuong",
                "gay-can",
                "phieu-luu"
            )
            val genreJobs = defaultGenres.map { genreSlug ->
                async {
                    try {
                        val genreResponse = service.byGenre(genreSlug, 1)
                        val genreName = genreSlug.split("-").joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
                        if (!genreResponse.items.isNullOrEmpty()) {
                            Category(
                                name = "Phim $genreName",
                                list = genreResponse.items.filterAppropriate().mapNotNull { it.toShow() }.filterIsInstance<Movie>()
                            )
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            items.addAll(genreJobs.awaitAll().filterNotNull())
        } catch (e: Exception) {
        }
        items
    }

    /**
     * Uses the game-show genre list and keeps only the items that toShow classifies as series, so
     * single films on that list are dropped.
     */
    override suspend fun getRealTVShows(page: Int): List<TvShow> = withContext(Dispatchers.IO) {
        try {
            service.byGenre("game-show", page).items?.mapNotNull { it.toShow() }?.filterIsInstance<TvShow>() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Uses the han-quoc country list and keeps only series. Any network or parse error gives an
     * empty page.
     */
    override suspend fun getTvShows(page: Int): List<TvShow> = withContext(Dispatchers.IO) {
        try {
            service.byCountry("han-quoc", page).items?.mapNotNull { it.toShow() }?.filterIsInstance<TvShow>() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Adds results from one genre and two countries in turn. An exception in any of the three
     * calls throws away everything already collected and returns an empty list.
     */
    override suspend fun getAnimeMovies(page: Int): List<Show> = withContext(Dispatchers.IO) {
        try {
            val list = mutableListOf<Show>()
            service.byGenre("hoat-hinh", page).items?.filterAppropriate()?.mapNotNull { it.toShow() }?.let { list.addAll(it) }
            service.byCountry("nhat-ban", page).items?.filterAppropriate()?.mapNotNull { it.toShow() }?.let { list.addAll(it) }
            service.byCountry("trung-quoc", page).items?.filterAppropriate()?.mapNotNull { it.toShow() }?.let { list.addAll(it) }
            // distinctBy keeps the first item for each id, so a title found in several lists keeps
            // its place from the earliest list.
            list.distinctBy { it.id }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Uses the same au-my listing as getMovies, so both rows show the same titles for a given
     * page.
     */
    override suspend fun getCinemaMovies(page: Int): List<Movie> = getMovies(page)

    override suspend fun getMovies(page: Int): List<Movie> = withContext(Dispatchers.IO) {
        try {
            // Keeps only non-series items, so a series on the au-my list is dropped here.
            service.byCountry("au-my", page).items?.filterAppropriate()?.mapNotNull { it.toShow() }?.filterIsInstance<Movie>() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun getTvShow(id: String): TvShow? = withContext(Dispatchers.IO) {
        // LoadTvShow.kt's fuller detail (seasons, cast, blocked titles) runs.
        return@withContext loadTvShow(id)
        try {
            val response = hlsService.getHlsStream(id)
            val movie = response.movie ?: return@withContext null

            val director = movie.director ?: "N/A"
            val genres = movie.category?.values?.flatMap { it.list ?: emptyList() }
                ?.mapNotNull { item -> item.id?.let { Genre(it, item.name ?: "") } } ?: emptyList()

            val finalRating = getImdbRating(movie.name ?: "")
            val directors = if (director != "N/A" && director.isNotEmpty()) listOf(director).filter { it.isNotEmpty() }.map { People(it, it) } else emptyList()
            val recommended = getRecommended(genres, id)

            TvShow(
                id = movie.slug ?: "",
                title = movie.name ?: "",
                subtitle = movie.original_name ?: "",
                overview = movie.description ?: "",
                released = (movie.modified ?: movie.created ?: "").take(4),
                poster = movie.thumb_url ?: "",
                banner = movie.poster_url ?: "",
                trailer = "",
                rating = finalRating,
                directors = directors,
                genres = genres,
                recommendations = recommended,
            )
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getMovie(id: String): Movie? = withContext(Dispatchers.IO) {
        // NguonCProviderGetMovie.kt's fuller detail runs (its extension is shadowed by this member).
        return@withContext nguonCProviderGetMovie(id)
        try {
            val response = hlsService.getHlsStream(id)
            val movie = response.movie ?: return@withContext null

            val director = movie.director ?: "N/A"
            val genres = movie.category?.values?.flatMap { it.list ?: emptyList() }
                ?.mapNotNull { item -> item.id?.let { Genre(it, item.name ?: "") } } ?: emptyList()

            val finalRating = getImdbRating(movie.name ?: "")
            val directors = if (director != "N/A" && director.isNotEmpty()) listOf(director).filter { it.isNotEmpty() }.map { People(it, it) } else emptyList()
            val recommended = getRecommended(genres, id)

            Movie(
                id = movie.slug ?: "",
                idExt = movie.id,
                title = movie.name ?: "",
                subtitle = movie.original_name ?: "",
                overview = movie.description ?: "",
                released = (movie.modified ?: movie.created ?: "").take(4),
                poster = movie.thumb_url ?: "",
                banner = movie.poster_url ?: "",
                trailer = "",
                rating = finalRating,
                directors = directors,
                genres = genres,
                recommendations = recommended,
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Loads one page of a genre by slug and builds a Genre that carries the shows from that page.
     */
    override suspend fun getGenre(id: String, page: Int): Genre? = withContext(Dispatchers.IO) {
        try {
            val response = service.byGenre(id, page)
            // A missing items field returns null, while an empty list still returns a Genre with
            // no shows.
            if (response.items == null) return@withContext null

            val showList = response.items.filterAppropriate().mapNotNull { it.toShow() }
            Genre(
                id = id,
                name = id.split("-")
                    .joinToString(" ") { word -> word.replaceFirstChar { c -> c.uppercase() } },
                shows = showList,
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Makes no network call: the id is echoed back as the name, and the filmography is empty.
     */
    override suspend fun getPeople(id: String, page: Int): People? {
        return People(
            id = id,
            name = id,
            filmography = emptyList(),
        )
    }

    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode> = withContext(Dispatchers.IO) {
        try {
            // Season ids are "<slug>_season_1" (LoadTvShow.kt); episode ids "<slug>_<server>_<episode>"
            // as GetServers.kt reads them.
            val slug = seasonId.substringBefore("_season_")
            val response = hlsService.getHlsStream(slug)
            val movie = response.movie ?: return@withContext emptyList()

            val episodes = movie.episodes ?: return@withContext emptyList()

            // Flattens all servers into one list, so an episode offered by three servers appears
            // three times, each with its own id.
            episodes.flatMap { server ->
                server.items?.mapNotNull { ep ->
                    val epSlug = ep.slug ?: ""
                    val epName = ep.name ?: ""
                    // Episodes without a slug are skipped, because their id could not be resolved
                    // later.
                    if (epSlug.isEmpty()) return@mapNotNull null

                    // The id takes server_name, or "Server" when it is missing. The number comes
                    // from the name: "Tập 12" gives 12, "FULL" gives 1, and anything non-numeric,
                    // such as "Tập 3-4", falls back to 1.
                    Episode(
                        id = "${slug}_${server.server_name ?: "Server"}_$epSlug",
                        number = epName.replace("Tập ", "").replace("FULL", "1").trim().toIntOrNull() ?: 1,
                        title = epName,
                        released = movie.modified ?: movie.created ?: "",
                        poster = movie.thumb_url ?: "",
                    )
                } ?: emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> = withContext(Dispatchers.IO) {
        // GetServers.kt's fuller lookup (every server, cached) runs.
        return@withContext com.selnelor.streambox.providers.getServers(videoType)
        try {
            val slug = when (videoType) {
                is Video.Type.Movie -> videoType.id
                is Video.Type.Episode -> videoType.tvShow.id
            }
            val response = hlsService.getHlsStream(slug)
            val movie = response.movie ?: return@withContext emptyList()
            val items = movie.episodes?.firstOrNull()?.items
            val episode = when (videoType) {
                is Video.Type.Movie -> items?.firstOrNull()
                is Video.Type.Episode -> items?.firstOrNull { it.slug == videoType.id } ?: items?.firstOrNull()
            }
            val m3u8 = episode?.m3u8
            if (!m3u8.isNullOrEmpty()) {
                listOf(Video.Server(slug, m3u8, "HLS"))
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun getVideo(server: Video.Server): Video = withContext(Dispatchers.IO) {
        // FetchVideo.kt's fuller body (subtitles from the detail) runs.
        return@withContext fetchVideo(server)
        Video(
            source = server.src,
            subtitles = server.directSubtitles,
        )
    }

    /**
     * Searches by keyword. On the first page, genres whose name or slug contains the query come
     * before the shows.
     */
    override suspend fun search(query: String, page: Int): List<Item> = withContext(Dispatchers.IO) {
        try {
            val response = service.search(query, page)
            val items = mutableListOf<Item>()
            val list = response.items ?: emptyList()

            if (page == 1) {
                // defaultGenres makes its own HTTP request, so every first-page search also
                // fetches the API document page.
                val genres = defaultGenres()
                // defaultGenres is typed as List<Item>, so it is narrowed to Genre before name and
                // id can be read.
                val matchedGenres = genres.filterIsInstance<Genre>().filter {
                    it.name.contains(query, ignoreCase = true) || it.id.contains(query, ignoreCase = true)
                }
                items.addAll(matchedGenres)
            }

            // Items that toShow turns into null because they lack a slug are dropped. Both movies
            // and series are kept.
            items.addAll(list.mapNotNull { it.toShow() })
            items
        } catch (e: Exception) {
            // A failure in either the search call or the genre fetch returns an empty list, which
            // also drops any genre matches already found.
            emptyList()
        }
    }

    override val displayName: String
        get() {
            // Read from Remote Config on every access, so it reflects the last activated value.
            // The built-in name is used when the key is unset or empty.
            val remoteName = Firebase.remoteConfig.getString("r_provider_name")
            return remoteName.ifEmpty { "PhimNe Xịn" }
        }

    private val BASE_URL: String
        get() {
            // Remote Config returns an empty string for an unset key, so ifEmpty supplies the
            // built-in host. The value is only used when NguonCService and HtmlService are built.
            val url = Firebase.remoteConfig.getString("nguonc_url")
            return url.ifEmpty { "https://phim.nguonc.com/" }
        }

    private val HLS_BASE_URL: String
        get() {
            // Same pattern as BASE_URL, but for the host used by HlsService.
            val url = Firebase.remoteConfig.getString("nguonc_url_hls")
            return url.ifEmpty { "https://hls-mirror.example/" }
        }

    data class GenreInfo(
        val name: String,
        val slug: String,
    )

    /**
     * Built from the static fallback table only, not from scraped genres, so it works offline. It
     * also includes the country slugs listed there.
     */
    internal val availableGenres get() = fallbackGenres.filterIsInstance<Genre>().map { GenreInfo(it.name, it.id) }

    /**
     * Drops items whose name or description contains "việt nam", "viet nam" or "vietnam", ignoring
     * case. Items with a null name or description are checked as empty strings.
     */
    internal fun List<FilmItem>.filterAppropriate(): List<FilmItem> {
        return this.filterNot { item ->
            val searchName = item.name ?: ""
            val searchDesc = item.description ?: ""
            searchName.contains("việt nam", ignoreCase = true) || searchDesc.contains("việt nam", ignoreCase = true) ||
            searchName.contains("viet nam", ignoreCase = true) || searchDesc.contains("viet nam", ignoreCase = true) ||
            searchName.contains("vietnam", ignoreCase = true) || searchDesc.contains("vietnam", ignoreCase = true)
        }
    }

    // OMDb lookup used for IMDb ratings
    interface OmdbService {
        /**
         * The "." path resolves to the root of the base URL, with the title passed as the t query
         * parameter.
         */
        @GET(".")
        suspend fun getMovieInfo(
            @Query("t") title: String,
            @Query("apikey") apiKey: String = "YOUR_OMDB_API_KEY",
        ): OmdbResponse

        companion object {
            fun build(): OmdbService {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE

                // OMDb calls use 10-second connect and read timeouts, shorter than the 30 seconds
                // used by the catalogue clients, and keep OkHttp's default write timeout.
                val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build()

                val retrofit = Retrofit.Builder()
                    .baseUrl("https://www.omdbapi.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                return retrofit.create(OmdbService::class.java)
            }
        }
    }

    /**
     * The capitalised Response field matches the JSON key, because Gson maps by field name.
     */
    data class OmdbResponse(
        val imdbRating: String?,
        val Response: String?,
    )

    internal val omdbService: OmdbService = OmdbService.build()

    /**
     * Returns 7.5 when the title is blank, when the call fails, or when the rating is not numeric.
     * For example, "N/A" falls back to 7.5, while "8.1" gives 8.1.
     */
    internal suspend fun getImdbRating(englishName: String): Double = withContext(Dispatchers.IO) {
        if (englishName.isBlank()) return@withContext 7.5
        try {
            val response = omdbService.getMovieInfo(englishName)
            val ratingStr = response.imdbRating ?: ""
            val parsedRating = ratingStr.toDoubleOrNull() ?: 7.5
            parsedRating
        } catch (e: Exception) {
            7.5
        }
    }

    internal suspend fun getRecommended(genres: List<Genre>, currentId: String): List<Show> = withContext(Dispatchers.IO) {
        // RecommendedShows.kt's fuller pick (every genre, 30 shuffled) runs.
        return@withContext recommendedShows(genres, currentId)
        val primaryGenreId = genres.firstOrNull()?.id ?: return@withContext emptyList()

        try {
            val relatedResponse = service.byGenre(primaryGenreId, 1)
            val related = relatedResponse.items
                ?.mapNotNull { it.toShow() }
                ?.filterNot { it.id == currentId }
                ?.take(15)
                ?: emptyList()
            related
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A getter, so a new list is built on each access. Its order also decides which entry wins in
     * the merge at the end of defaultGenres.
     */
    private val fallbackGenres: List<Item>
        get() = listOf(
            Genre("hanh-dong", "Hành Động"),
            Genre("phim-hai", "Phim Hài"),
            Genre("chinh-kich", "Chính Kịch"),
            Genre("kinh-di", "Kinh Dị"),
            Genre("lang-man", "Lãng Mạn"),
            Genre("khoa-hoc-vien-tuong", "Khoa Học Viễn Tưởng"),
            Genre("gay-can", "Gây Cấn"),
            Genre("bi-an", "Bí Ẩn"),
            Genre("phieu-luu", "Phiêu Lưu"),
            Genre("gia-dinh", "Gia Đình"),
            Genre("hoat-hinh", "Hoạt Hình"),
            Genre("co-trang", "Cổ Trang"),
            Genre("tam-ly", "Tâm Lý"),
            Genre("tinh-cam", "Tình Cảm"),
            Genre("au-my", "Âu Mỹ"),
            Genre("anh", "Anh"),
            Genre("trung-quoc", "Trung Quốc"),
            Genre("indonesia", "Indonesia"),
            Genre("phap", "Pháp"),
            Genre("hong-kong", "Hồng Kông"),
            Genre("han-quoc", "Hàn Quốc"),
            Genre("nhat-ban", "Nhật Bản"),
            Genre("thai-lan", "Thái Lan"),
            Genre("dai-loan", "Đài Loan"),
            Genre("nga", "Nga"),
            Genre("ha-lan", "Hà Lan"),
            Genre("philippines", "Philippines"),
            Genre("an-do", "Ấn Độ"),
            Genre("quoc-gia-khac", "Quốc gia khác")
        )

    /**
     * Scrapes genre and country slugs from the API's HTML documentation and merges them with the
     * built-in table. On any failure it falls back to the table.
     */
    internal suspend fun defaultGenres(): List<Item> = withContext(Dispatchers.IO) {
        val items = mutableListOf<Genre>()
        try {
            val htmlDoc = htmlService.getApiDocument()
            val doc = Jsoup.parse(htmlDoc.string())

            // Selects only the endpoint sections whose id starts with "ep-list-". Each one is
            // checked by its h2 heading below.
            val blocks = doc.select("div.endpoint[id^=ep-list-]")
            for (block in blocks) {
                val h = block.selectFirst("h2")
                val title = h?.text() ?: ""
                // Only sections whose heading contains "The loai" or "Quoc gia", ignoring case,
                // provide entries. All other sections are skipped.
                if (!title.contains("The loai", ignoreCase = true) && !title.contains("Quoc gia", ignoreCase = true)) continue

                for (span in block.select("span.param-inline")) {
                    // The name is the span text before the first "(", trimmed, and the slug is the
                    // text of the span's code child. A span without a code child gives a null slug
                    // and is skipped.
                    val name = span.text().substringBefore("(").trim()
                    val slug = span.selectFirst("code")?.text()?.trim()
                    // Entries whose name contains "tất cả", which names a catch-all entry, are
                    // skipped, and so are entries with an empty slug.
                    if (!slug.isNullOrEmpty() && !name.contains("tất cả", ignoreCase = true)) {
                        // Filter out Vietnam completely
                        if (slug == "vietnam" || slug == "viet-nam" || name.contains("Việt Nam", ignoreCase = true)) {
                            continue
                        }
                        items.add(Genre(slug, name))
                    }
                }
            }
        } catch (e: Exception) {
            // Fall back to the built-in genre list below
        }

        // With nothing scraped, only the fallback table is returned. Otherwise the table comes
        // first and distinctBy keeps the first entry per id, so a scraped genre with the same slug
        // as a table entry is dropped and the table's name wins.
        if (items.isEmpty()) {
            return@withContext fallbackGenres
        }

        (fallbackGenres.filterIsInstance<Genre>() + items).distinctBy { it.id }
    }
}
