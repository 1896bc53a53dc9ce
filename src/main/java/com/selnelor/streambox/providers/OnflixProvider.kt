/*
 * Implements the Provider contract for one JSON web API. A Retrofit service is built once, when
 * the object is first touched, and sends every request through an OkHttp client that trusts the
 * platform CAs, checks hostnames with its own verifier, drops Referer and Origin and sends a fixed
 * desktop-browser User-Agent. Gson data classes mirror the API's list, detail, server, episode and
 * subtitle payloads, and toShow turns a list entry into either a TvShow or a Movie. Most Provider
 * overrides switch to Dispatchers.IO and return what loader functions such as loadHome or
 * loadMovies give back. The filter helpers call the filter endpoint directly and map each entry
 * through toShow.
 */
package com.selnelor.streambox.providers

import android.content.Context

import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import com.selnelor.streambox.providers.getEpisodesBySeason as onflixEpisodesBySeason
import com.selnelor.streambox.providers.getGenre as onflixGenre

/**
 * A singleton: service and applicationContext are shared by every caller, and the first access
 * runs all initializers, including OnflixService.build(). If that throws, for example because no
 * X509TrustManager is found and first() fails, the JVM reports an initializer error and the object
 * stays unusable for the rest of the process.
 */
object OnflixProvider : Provider {

    override val name = "Onflix"
    override val displayName = "Onflix"
    /**
     * Evaluated once during object initialization from AppProvider.APP_DOMAIN and
     * LogoCache.timestamp; a later change to LogoCache.timestamp does not alter this string.
     */
    override val logo = "https://${AppProvider.APP_DOMAIN}/static/logo-vip.png?timestamp=${LogoCache.timestamp}"
    override val language = "vi"

    /**
     * Retrofit requires a base URL ending in "/", and the relative paths in OnflixService, such as
     * "api/a_api.php", resolve beneath it.
     */
    private const val BASE_URL = "https://api_4k.idoyu.com/"
    /**
     * Set as the User-Agent of every request by the first interceptor in build().
     */
    private const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"

    /**
     * lateinit: it must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    // ── Data classes ──────────────────────────────────────────────────────────

    data class PaginationResponse(
        val current_page: Int,
        val per_page: Int,
        val total_records: Int,
        val total_pages: Int,
        val has_next: Boolean,
        val has_prev: Boolean
    )

    /**
     * One entry of a list or filter result. toShow uses slug as the show id, slug_loai_phim to
     * choose TvShow or Movie, the parallel comma lists slug_the_loai and the_loai for genres, and
     * the start of modified_at as the release year. Gson fills properties by reflection, so a key
     * missing from the JSON leaves even a non-null String property null at runtime.
     */
    data class MovieItemResponse(
        val name: String,
        val slug: String,
        val original_name: String,
        val description: String,
        val imgur_poster: String,
        val imgur_thumb: String,
        val id_imdb: String?,
        val current_episode: String,
        val total_episodes: String,
        val language: String,
        val casts: String,
        val director: String,
        val the_loai: String,
        val loai_phim: String,
        val slug_the_loai: String,
        val slug_loai_phim: String,
        val quoc_gia: String,
        val slug_quoc_gia: String,
        val language_format: String,
        val current_episodes_format: String,
        val created_at: String,
        val modified_at: String
    )

    /**
     * Body shared by getMovies and filter; pagination is declared nullable, so reading it needs a
     * null check.
     */
    data class MovieListResponse(
        val status: String,
        val data: List<MovieItemResponse>,
        val pagination: PaginationResponse?
    )

    /**
     * Detail payload fetched by slug; episodes are nested two levels deep, first by server, then
     * as that server's items.
     */
    data class MovieDetailResponse(
        val status: String,
        val imgur_thumb: String,
        val imgur_poster: String,
        val view: Int,
        val name: String,
        val original_name: String,
        val description: String,
        val casts: String,
        val director: String,
        val the_loai: String,
        val loai_phim: String,
        val quoc_gia: String,
        val nam: String,
        val episodes: List<ServerResponse>
    )

    data class ServerResponse(
        val server_name: String,
        val items: List<EpisodeItemResponse>
    )

    /**
     * A playable episode on one server: embed and m3u8 hold two separate source strings, and subs
     * lists subtitle files keyed by language.
     */
    data class EpisodeItemResponse(
        val id: Int,
        val name: String,
        val slug: String,
        val embed: String,
        val m3u8: String,
        val subs: List<SubtitleResponse>
    )

    data class SubtitleResponse(
        val language: String,
        val file: String
    )

    // ── Retrofit service ─────────────────────────────────────────────────────

    interface OnflixService {

        // Plain paged listing; called with no arguments it asks for page 1 with 30 entries.
        @GET("api/a_api.php")
        suspend fun getMovies(
            @Query("page") page: Int = 1,
            @Query("per_page") perPage: Int = 30
        ): MovieListResponse

        // Retrofit leaves a @Query parameter out of the URL when its value is null, so each call
        // sends action, page and per_page plus only the criteria it sets. For example, filter(year
        // = 2020) requests api/bo_loc.php?action=filter&nam=2020&page=1&per_page=30.
        @GET("api/bo_loc.php")
        suspend fun filter(
            @Query("action") action: String = "filter",
            @Query("name") name: String? = null,
            @Query("search") search: String? = null,
            @Query("slug_the_loai") slugTheLoai: String? = null,
            @Query("slug_loai_phim") slugLoaiPhim: String? = null,
            @Query("nam") year: Int? = null,
            @Query("casts") casts: String? = null,
            @Query("director") director: String? = null,
            @Query("id_tmdb") idTmdb: String? = null,
            @Query("id_imdb") idImdb: String? = null,
            @Query("page") page: Int = 1,
            @Query("per_page") perPage: Int = 30
        ): MovieListResponse

        // The slug is a MovieItemResponse.slug, which toShow also uses as the Show id, so a Show's
        // id can be passed here as is.
        @GET("api/a_movies.php")
        suspend fun getMovieDetail(
            @Query("slug") slug: String
        ): MovieDetailResponse

        // verifyHostname needs both checks to pass: the name must equal one of the two listed
        // hosts exactly, so any other subdomain fails, and the platform's default verifier must
        // also accept the session's certificate for that name.
        companion object {
            fun build(): OnflixService {
                val loggingInterceptor = HttpLoggingInterceptor()
                // Level NONE makes this interceptor pass every exchange through without logging
                // anything.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

                val customDns = object : Dns {
                    // Forwards every lookup to Dns.SYSTEM, so names resolve exactly as with
                    // OkHttp's default; using a different resolver for this client means changing
                    // this lookup.
                    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
                }

                // Validates server certificates against the platform's trusted CAs
                val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(null as KeyStore?) }
                    .trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .first()
                // Null key managers mean no client certificate is offered; the single trust
                // manager above decides which server certificate chains are accepted.
                val sslContext = SSLContext.getInstance("TLS").also {
                    it.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                }

                // Hands socket creation to the TLS context
                val sslSocketFactory = object : SSLSocketFactory() {
                    // Every override forwards its arguments unchanged to this factory, so the
                    // wrapper behaves exactly like sslContext.socketFactory.
                    private val delegate = sslContext.socketFactory

                    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

                    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

                    // OkHttp first connects a plain socket and then calls this layered form to
                    // wrap it in TLS for the given host and port; with autoClose set to true,
                    // closing the TLS socket also closes the plain one.
                    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
                        delegate.createSocket(s, host, port, autoClose)

                    override fun createSocket(host: String?, port: Int): Socket =
                        delegate.createSocket(host, port)

                    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
                        delegate.createSocket(host, port, localHost, localPort)

                    override fun createSocket(host: InetAddress?, port: Int): Socket =
                        delegate.createSocket(host, port)

                    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
                        delegate.createSocket(address, port, localAddress, localPort)
                }

                // OkHttp consults this verifier after each TLS handshake, and a false result
                // aborts the connection with an SSLPeerUnverifiedException.
                val hostnameVerifier = OnflixHostnameVerifier()

                // OkHttp takes the trust manager separately from the socket factory; here it is
                // the same instance the SSLContext was initialized with.
                val client = OkHttpClient.Builder()
                    .dns(customDns)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .hostnameVerifier(hostnameVerifier)
                    .addInterceptor { chain ->
                        val newRequest = chain.request().newBuilder()
                            .removeHeader("User-Agent")
                            .removeHeader("Referer")
                            .removeHeader("Origin")
                            .header("User-Agent", USER_AGENT)
                            .build()
                        // The request goes on only after its headers are rewritten: Referer and
                        // Origin are removed and User-Agent becomes USER_AGENT. OkHttp adds its
                        // own User-Agent only when none is present, so this value is the one sent,
                        // and because this interceptor is registered before the logging one, any
                        // logging would show the rewritten headers.
                        chain.proceed(newRequest)
                    }
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build()

                // Gson turns each response body into the declared return type. The proxy's suspend
                // methods throw HttpException on a non-2xx status and IOException on network
                // failure, and those exceptions reach whoever called the Provider method.
                return Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(OnflixService::class.java)
            }

            // Only the API's own hosts pass verification
            fun verifyHostname(hostname: String, session: SSLSession): Boolean =
                (hostname == "api_4k.idoyu.com" ||
                   hostname == "idoyu.com") &&
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    /**
     * Created during object initialization and shared by every request, so the OkHttp client, its
     * connection pool and its TLS setup are created only once.
     */
    internal val service: OnflixService = OnflixService.build()

    // ── Helpers ───────────────────────────────────────────────────────────────

    internal fun MovieItemResponse.toShow(): Show {
        // Labels are matched to slugs by position. For slug_the_loai "action,comedy" and the_loai
        // "Action, Comedy", the slug "comedy" sits at index 1 and picks "Comedy" after trim,
        // giving Genre("comedy", "Comedy"). When the_loai has fewer entries, the slug itself
        // becomes the label. Slugs are not trimmed, and an empty slug_the_loai still yields one
        // Genre with an empty id, because split returns [""].
        val genres = slug_the_loai.split(",").map { slug ->
            val label = the_loai.split(",").getOrNull(slug_the_loai.split(",").indexOf(slug))?.trim() ?: slug
            Genre(slug, label)
        }
        // Any slug_loai_phim that contains "phim-bo" produces a TvShow, which also takes
        // current_episodes_format as its quality; every other entry becomes a Movie with no
        // quality set here.
        return if (slug_loai_phim.contains("phim-bo")) {
            // released is the first four characters of modified_at; a modified_at shorter than
            // four characters makes substring throw StringIndexOutOfBoundsException.
            TvShow(
                id = slug,
                title = name,
                subtitle = original_name,
                released = modified_at.substring(0, 4),
                banner = imgur_thumb,
                poster = imgur_poster,
                quality = current_episodes_format,
                country = quoc_gia,
                genres = genres
            )
        } else {
            Movie(
                id = slug,
                title = name,
                subtitle = original_name,
                released = modified_at.substring(0, 4),
                banner = imgur_thumb,
                poster = imgur_poster,
                country = quoc_gia,
                genres = genres
            )
        }
    }

    // ── Provider interface ────────────────────────────────────────────────────

    override suspend fun getHome(): List<Category>? =
        withContext(Dispatchers.IO) {
            // Runs loadHome() on Dispatchers.IO and returns its result; the receiver is written as
            // this@OnflixProvider because inside the lambda the CoroutineScope is also an implicit
            // receiver.
            return@withContext this@OnflixProvider.loadHome()
            val response = service.getMovies(page = 1, perPage = 30)
            val movies = response?.data?.map { it.toShow() } ?: emptyList()
            listOf(Category(name = "Phim mới cập nhật", list = movies))
        }

    /**
     * Runs loadMovies(page) on Dispatchers.IO and returns its result unchanged.
     */
    override suspend fun getMovies(page: Int): List<Movie>? =
        withContext(Dispatchers.IO) {
            // The split files run (LoadMovies.kt here, and the one named at each member below);
            // the bodies after each return are the earlier version.
            return@withContext loadMovies(page)
            val response = service.getMovies(page = page, perPage = 30)
            response?.data?.map { it.toShow() }?.filterIsInstance<Movie>() ?: emptyList()
        }

    /**
     * Makes no request of its own: cinema movies are exactly getMovies(page), so both lists match
     * page for page.
     */
    override suspend fun getCinemaMovies(page: Int): List<Movie>? = getMovies(page)

    override suspend fun getAnimeMovies(page: Int): List<Show>? = withContext(Dispatchers.IO) {
        // Fully qualified so that the top-level getAnimeMovies in this package is called; the bare
        // name would resolve to this member, which would then call itself without end.
        return@withContext com.selnelor.streambox.providers.getAnimeMovies(page)
        val response = service.getMovies(page = page, perPage = 30)
        response?.data
            ?.filter { item ->
                item.slug_the_loai.contains("anime")
            }
            ?.map { it.toShow() }
            .orEmpty()
    }

    /**
     * Returns an empty, non-null list without any request, so this provider offers no real TV
     * shows.
     */
    override suspend fun getRealTVShows(page: Int): List<TvShow>? {
        return emptyList()
    }

    override suspend fun getTvShows(page: Int): List<TvShow>? =
        withContext(Dispatchers.IO) {
            // Runs loadTvShows(page) on Dispatchers.IO and returns its result.
            return@withContext loadTvShows(page)
            val response = service.getMovies(page = page, perPage = 30)
            response?.data
                ?.filter { it.slug_loai_phim.contains("phim-bo") }
                ?.map { it.toShow() as TvShow } ?: emptyList()
        }

    override suspend fun getMovie(id: String): Movie? =
        withContext(Dispatchers.IO) {
            // Runs loadMovie(id) on Dispatchers.IO; ids that come from toShow are API slugs.
            return@withContext loadMovie(id)
            val detail = service.getMovieDetail(slug = id)

            val genres = detail?.the_loai
                ?.split(",")
                ?.map { Genre(id = it.trim(), name = it.trim()) }
                ?: emptyList()

            Movie(
                id = id,
                title = detail?.name ?: "",
                overview = detail?.description,
                released = detail?.nam,
                poster = detail?.imgur_poster,
                banner = detail?.imgur_thumb,
                quality = null,
                rating = null,
                runtime = null,
                trailer = null,
                genres = genres,
                cast = listOf(People(id = detail?.casts ?: "", name = detail?.casts ?: "")),
                directors = listOf(People(id = detail?.director ?: "", name = detail?.director ?: ""))
            )
        }

    /**
     * Runs loadTvShow(id) on Dispatchers.IO, again through an explicit this@OnflixProvider
     * receiver.
     */
    override suspend fun getTvShow(id: String): TvShow? =
        withContext(Dispatchers.IO) {
            // OnflixProviderLoadTvShow.kt: one season "<id>_season_1" holding every server's episodes.
            return@withContext this@OnflixProvider.loadTvShow(id)
            val detail = service.getMovieDetail(slug = id)

            val genres = detail?.the_loai
                ?.split(",")
                ?.map { Genre(id = it.trim(), name = it.trim()) }
                ?: emptyList()

            val seasons = detail?.episodes?.map { serverResponse ->
                Season(
                    id = serverResponse.server_name,
                    number = 1,
                    title = serverResponse.server_name
                )
            } ?: emptyList()

            TvShow(
                id = id,
                title = detail?.name ?: "",
                overview = detail?.description,
                released = detail?.nam,
                poster = detail?.imgur_poster,
                banner = detail?.imgur_thumb,
                rating = null,
                runtime = null,
                trailer = null,
                genres = genres,
                cast = listOf(People(id = detail?.casts ?: "", name = detail?.casts ?: "")),
                directors = listOf(People(id = detail?.director ?: "", name = detail?.director ?: "")),
                seasons = seasons
            )
        }

    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode>? =
        withContext(Dispatchers.IO) {
            // onflixEpisodesBySeason is an import alias for the top-level getEpisodesBySeason; a
            // member always wins over an extension of the same name, so without the alias this
            // call would reach this method itself.
            return@withContext this@OnflixProvider.onflixEpisodesBySeason(seasonId)
            val detail = service.getMovieDetail(slug = seasonId)
            detail?.episodes
                ?.flatMap { server -> server.items }
                ?.map { item ->
                    Episode(
                        id = item.slug,
                        number = item.id,
                        title = item.name,
                        poster = detail.imgur_thumb
                    )
                } ?: emptyList()
        }

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> =
        withContext(Dispatchers.IO) {
            // Runs searchShows(query, page) on Dispatchers.IO and returns its items.
            return@withContext searchShows(query, page)
            val response = service.filter(name = query, page = page, perPage = 30)
            response?.data?.map { it.toShow() } ?: emptyList()
        }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> =
        withContext(Dispatchers.IO) {
            // Only videoType is passed to loadServers; the id argument is not forwarded.
            return@withContext loadServers(videoType)
            val slug = when (videoType) {
                is Video.Type.Movie -> videoType.id
                is Video.Type.Episode -> videoType.id
                else -> ""
            }
            val detail = service.getMovieDetail(slug = slug)
            detail?.episodes.orEmpty().map { serverResponse ->
                Video.Server(
                    id = serverResponse.server_name,
                    name = serverResponse.server_name,
                    src = serverResponse.items.firstOrNull()?.embed ?: ""
                )
            }
        }

    override suspend fun getVideo(server: Video.Server): Video =
        withContext(Dispatchers.IO) {
            // Runs loadVideo(server) on Dispatchers.IO; the returned Video comes from that
            // function unchanged.
            return@withContext loadVideo(server)
            Video().also {
                it.source = server.src
                it.headers = mapOf("User-Agent" to USER_AGENT)
                it.type = "application/x-mpegURL"
                it.fileSize = -1L
            }
        }

    override suspend fun getGenre(id: String, page: Int): Genre? =
        withContext(Dispatchers.IO) {
            // onflixGenre is the aliased top-level getGenre, used for the same reason as
            // onflixEpisodesBySeason: the unaliased name would resolve to this member.
            return@withContext this@OnflixProvider.onflixGenre(id, page)
            val response = service.filter(slugTheLoai = id, page = page, perPage = 30)
            Genre(id = id, name = id, shows = response?.data?.map { it.toShow() } ?: emptyList())
        }

    /**
     * Makes no request: the id doubles as the name and the filmography is empty, so every page
     * gives the same result.
     */
    override suspend fun getPeople(id: String, page: Int): People? {
        return People(id = id, name = id, filmography = emptyList())
    }

    // ── Extra filter helpers ──────────────────────────────────────────────────

    // ⭐ Get movies by genre
    suspend fun filterByGenre(genreName: String, page: Int = 1): List<Show>? =
        withContext(Dispatchers.IO) {
            // genreName is sent as slug_the_loai, so it must be a slug in the form found in
            // MovieItemResponse.slug_the_loai, not a display label.
            val response = service.filter(slugTheLoai = genreName, page = page, perPage = 30)
            response?.data?.map { it.toShow() } ?: emptyList()
        }

    // ⭐ Get movies by year
    suspend fun filterByYear(year: Int, page: Int = 1): List<Show>? =
        withContext(Dispatchers.IO) {
            // The year goes out as the nam query parameter; with page left at 1,
            // filterByYear(2020) sends nam=2020&page=1&per_page=30.
            val response = service.filter(year = year, page = page, perPage = 30)
            response?.data?.map { it.toShow() } ?: emptyList()
        }

    // ⭐ Get movies by actor
    suspend fun filterByActor(actorName: String, page: Int = 1): List<Show>? =
        withContext(Dispatchers.IO) {
            // actorName is sent as the casts parameter, alongside action=filter, page and
            // per_page.
            val response = service.filter(casts = actorName, page = page, perPage = 30)
            response?.data?.map { it.toShow() } ?: emptyList()
        }

    // ⭐ Get movies by director
    suspend fun filterByDirector(directorName: String, page: Int = 1): List<Show>? =
        withContext(Dispatchers.IO) {
            // directorName is sent as the director parameter; all other criteria are null and are
            // left out of the URL.
            val response = service.filter(director = directorName, page = page, perPage = 30)
            response?.data?.map { it.toShow() } ?: emptyList()
        }

    // ⭐ Search movies by name
    suspend fun searchByQuery(query: String, page: Int = 1): List<Show>? =
        withContext(Dispatchers.IO) {
            // Sends the query as name rather than search, the same request search built before it
            // handed off to searchShows.
            val response = service.filter(name = query, page = page, perPage = 30)
            response?.data?.map { it.toShow() } ?: emptyList()
        }

    // ⭐ Full filter that accepts multiple parameters at once
    suspend fun filterContent(
        name: String? = null,
        genreName: String? = null,
        year: Int? = null,
        cast: String? = null,
        director: String? = null,
        tmdbId: String? = null,
        imdbId: String? = null,
        page: Int = 1
    ): List<Show>? = withContext(Dispatchers.IO) {
        // Each argument left null is omitted from the URL, and per_page keeps its default of 30,
        // so filterContent(genreName = "action", page = 2) sends only action=filter,
        // slug_the_loai=action, page=2 and per_page=30.
        val response = service.filter(
            slugTheLoai = genreName,
            year = year,
            name = name,
            casts = cast,
            director = director,
            idTmdb = tmdbId,
            idImdb = imdbId,
            page = page
        )
        // Entries keep their own kind after toShow, so one page can mix TvShow and Movie objects.
        response?.data?.map { it.toShow() } ?: emptyList()
    }

    // ⭐ Get recommended series (based on genre)
    internal suspend fun getRecommended(genres: List<Genre>, currentId: String): List<Show> =
        withContext(Dispatchers.IO) {
            // LoadRecommended.kt runs: a random genre, failures give an empty list.
            return@withContext loadRecommended(genres, currentId)
            // Shows sharing the first genre, without the current one
            val response = service.filter(slugTheLoai = genres.firstOrNull()?.id, page = 1, perPage = 30)
            response.data.filter { it.slug != currentId }.take(15).map { it.toShow() }
        }
}
