/*
 * Supplies comic listings, details and chapter images from the OTruyen JSON API through the app's
 * Provider interface, and returns empty results for every movie call. One Retrofit service is
 * built when the object first loads, and every network call goes through it. The list calls (new,
 * by type, by genre, search) fetch a page, drop items through filterAppropriate, and map each one
 * to a TvShow whose image URLs use the CDN host sent in that same response. Detail, episodes,
 * genre, home, servers, video and recommendations are handed to package-level functions. The
 * nested data classes mirror the API's JSON so that Gson can fill them.
 */
package com.selnelor.streambox.providers

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import com.selnelor.streambox.providers.getEpisodesBySeason as oTruyenEpisodesBySeason
import com.selnelor.streambox.providers.getGenre as oTruyenGenre
import com.selnelor.streambox.providers.getRecommended as oTruyenRecommended

/**
 * Being an object, it holds a single shared service instance for the whole process, created the
 * first time any member is touched.
 */
object OTruyenProvider : Provider {

    override val name = "OTruyen"
    override val displayName = "OTruyen"
    /**
     * The string is built once, when the object is initialised, so a later change to
     * LogoCache.timestamp does not show up in this value.
     */
    override val logo = "https://${AppProvider.APP_DOMAIN}/static/logo.png?timestamp=${LogoCache.timestamp}"
    override val language = "vi"

    // BASE_URL được tải từ Remote Config
    private val BASE_URL: String
        get() = Firebase.remoteConfig.getString("otruyen_api_url").ifEmpty {
            "https://otruyenapi.com/v1/api/"
        }

    // CDN cho hình ảnh, cũng tải từ Remote Config
    private val CDN_IMAGE_BASE: String
        get() = Firebase.remoteConfig.getString("otruyen_cdn_image").ifEmpty {
            "https://img.otruyenapi.com"
        }

    /**
     * Retrofit generates this interface. Every path is relative to the base URL given in build,
     * except getChapterImages, and each call runs as a suspend function.
     */
    interface OTruyenService {

        /**
         * The trailing slash is part of the relative path, so the request goes to "danh-sach/"
         * under the base URL, not to "danh-sach".
         */
        @GET("danh-sach/")
        suspend fun getComicsNew(@Query("page") page: Int = 1): OTruyenResponse<MangaListData>

        /**
         * type fills the path segment after "danh-sach/". getMangaByType supplies the three fixed
         * values this object uses.
         */
        @GET("danh-sach/{type}")
        suspend fun getComicsByType(
            @Path("type") type: String,
            @Query("page") page: Int = 1
        ): OTruyenResponse<MangaListData>

        /**
         * slug is the comic's slug, the same value the list mappings store as TvShow.id.
         */
        @GET("truyen-tranh/{slug}")
        suspend fun getComicDetail(
            @Path("slug") slug: String
        ): OTruyenResponse<MangaDetailData>

        /**
         * keyword is sent as a query parameter, so Retrofit URL-encodes spaces and non-ASCII text.
         */
        @GET("tim-kiem")
        suspend fun searchComics(
            @Query("keyword") keyword: String,
            @Query("page") page: Int = 1
        ): OTruyenResponse<MangaListData>

        @GET("the-loai/{slug}")
        suspend fun getComicsByGenre(
            @Path("slug") slug: String,
            @Query("page") page: Int = 1
        ): OTruyenResponse<MangaListData>

        /**
         * Returns GenreListResponse directly rather than OTruyenResponse, although both share the
         * status/message/data shape.
         */
        @GET("the-loai")
        suspend fun getGenres(): GenreListResponse

        @GET
        suspend fun getChapterImages(
            @Url url: String
        ): ChapterImagesResponse

        companion object {
            /**
             * BASE_URL is read only here. The base URL is therefore fixed by whatever Remote
             * Config returns at the moment the service is built. Retrofit throws if the base URL
             * does not end in "/".
             */
            fun build(): OTruyenService {
                val logging = HttpLoggingInterceptor().apply {
                    // At BODY level, the full request and response bodies are logged, including
                    // large chapter and list JSON.
                    level = HttpLoggingInterceptor.Level.BODY
                }

                // Connect, read and write each time out after 30 seconds. A timeout surfaces as an
                // exception from the suspend call.
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                // Lấy BASE_URL từ OTruyenProvider
                val retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                // This creates the proxy that turns each annotated method into an HTTP request,
                // with the Gson converter parsing the reply.
                return retrofit.create(OTruyenService::class.java)
            }
        }
    }

    /**
     * Built eagerly during object initialisation. If BASE_URL is malformed, the failure happens on
     * first access to OTruyenProvider, not on the first request.
     */
    internal val service: OTruyenService = OTruyenService.build()

    /**
     * Keeps an item only when none of its categories matches the blocked list. An item with an
     * empty category list is always kept, because any on an empty list is false.
     */
    internal fun List<MangaListItem>.filterAppropriate(): List<MangaListItem> {
        // Slugs are matched as case-sensitive substrings, while names must equal the given word
        // ignoring case. For example, a category with slug "soft-yuri" drops the item, but a name
        // of "smut comics" alone does not.
        return filter { item ->
            val categories = item.category

            // Loại bỏ truyện có thể loại 18+, soft-yaoi/yuri, shoujo-ai/shounen-ai hoặc Việt Nam
            !categories.any { cat ->
                cat.slug.contains("smut") || cat.name.equals("Smut", ignoreCase = true)
                    || cat.slug.contains("adult") || cat.name.equals("Adult", ignoreCase = true)
                    || cat.slug.contains("mature") || cat.name.equals("Mature", ignoreCase = true)
                    || cat.slug.contains("doujinshi")
                    || cat.slug.contains("soft-yaoi")
                    || cat.slug.contains("soft-yuri")
                    || cat.slug.contains("shoujo-ai")
                    || cat.slug.contains("shounen-ai")
                    || cat.slug.contains("viet-nam") || cat.name.equals("Việt Nam", ignoreCase = true) || cat.name.equals("Viet Nam", ignoreCase = true) || cat.name.equals("Vietnam", ignoreCase = true)
            }
        }
    }

    override suspend fun getCinemaMovies(page: Int): List<Movie> {
        // OTruyen chỉ là truyện, không có phim → trả về rỗng
        return emptyList()
    }

    override suspend fun getAnimeMovies(page: Int): List<Show> {
        // OTruyen chỉ là truyện, không có phim → trả về rỗng
        return emptyList()
    }

    override suspend fun getMovies(page: Int): List<Movie> {
        // OTruyen chỉ là truyện → trả về rỗng
        return emptyList()
    }

    /**
     * There are no movies here, so any id gives an empty Movie.
     */
    override suspend fun getMovie(id: String): Movie {
        return Movie(id)
    }

    override suspend fun getRealTVShows(page: Int): List<TvShow> = emptyList()

    /**
     * This list mapping is repeated, field for field, in getMangaByGenre, getMangaByType and
     * search, so a change to how an item becomes a TvShow has to be made in all four.
     */
    suspend fun getMangaNew(page: Int = 1): List<TvShow> {
        return withContext(Dispatchers.IO) {
            // page is passed straight through as the query parameter, and the shown code does no
            // range check.
            val response = service.getComicsNew(page)
            // The image host comes from each response rather than from CDN_IMAGE_BASE, so posters
            // follow whatever host the API reports for that page.
            val cdnDomain = response.data.APP_DOMAIN_CDN_IMAGE

            // For origin_name ["A", "B"] the overview is "A, B", and an empty list gives null. A
            // thumb_url of "x.jpg" with host "H" gives poster and banner "H/uploads/comics/x.jpg",
            // and an empty thumb_url gives null for both. seasons stays empty because list items
            // carry no chapters.
            response.data.items.filterAppropriate().map { item ->
                TvShow(
                    id = item.slug,
                    title = item.name,
                    overview = item.origin_name.takeIf { it.isNotEmpty() }?.joinToString(", "),
                    poster = item.thumb_url.ifEmpty { null }?.let {
                        "$cdnDomain/uploads/comics/$it"
                    },
                    banner = item.thumb_url.ifEmpty { null }?.let {
                        "$cdnDomain/uploads/comics/$it"
                    },
                    genres = item.category.map { Genre(it.slug, it.name) },
                    seasons = emptyList(),
                )
            }
        }
    }

    /**
     * A call for TV shows returns the newest manga page, so the same items appear under both.
     */
    override suspend fun getTvShows(page: Int): List<TvShow> {
        // Fallback: trả về manga mới nhất
        return getMangaNew(page)
    }

    /**
     * genreSlug fills the "the-loai/{slug}" path. Results are filtered and mapped exactly as in
     * getMangaNew.
     */
    internal suspend fun getMangaByGenre(genreSlug: String, page: Int): List<TvShow> {
        return withContext(Dispatchers.IO) {
            val response = service.getComicsByGenre(genreSlug, page)
            val cdnDomain = response.data.APP_DOMAIN_CDN_IMAGE

            response.data.items.filterAppropriate().map { item ->
                TvShow(
                    id = item.slug,
                    title = item.name,
                    overview = item.origin_name.takeIf { it.isNotEmpty() }?.joinToString(", "),
                    poster = item.thumb_url.ifEmpty { null }?.let {
                        "$cdnDomain/uploads/comics/$it"
                    },
                    banner = item.thumb_url.ifEmpty { null }?.let {
                        "$cdnDomain/uploads/comics/$it"
                    },
                    genres = item.category.map { Genre(it.slug, it.name) },
                    seasons = emptyList(),
                )
            }
        }
    }

    suspend fun getMangaCompleted(page: Int = 1): List<TvShow> {
        return getMangaByType("hoan-thanh", page)
    }

    suspend fun getMangaOngoing(page: Int = 1): List<TvShow> {
        return getMangaByType("dang-phat-hanh", page)
    }

    suspend fun getMangaUpcoming(page: Int = 1): List<TvShow> {
        return getMangaByType("sap-ra-mat", page)
    }

    /**
     * Shared by the completed, ongoing and upcoming calls, which differ only in the type segment
     * they pass.
     */
    private suspend fun getMangaByType(type: String, page: Int): List<TvShow> {
        return withContext(Dispatchers.IO) {
            val response = service.getComicsByType(type, page)
            val cdnDomain = response.data.APP_DOMAIN_CDN_IMAGE

            response.data.items.filterAppropriate().map { item ->
                TvShow(
                    id = item.slug,
                    title = item.name,
                    overview = item.origin_name.takeIf { it.isNotEmpty() }?.joinToString(", "),
                    poster = item.thumb_url.ifEmpty { null }?.let {
                        "$cdnDomain/uploads/comics/$it"
                    },
                    banner = item.thumb_url.ifEmpty { null }?.let {
                        "$cdnDomain/uploads/comics/$it"
                    },
                    genres = item.category.map { Genre(it.slug, it.name) },
                    seasons = emptyList(),
                )
            }
        }
    }

    /**
     * The result comes from fetchTvShow(id) unchanged. Callers get its TvShow and its season ids.
     */
    override suspend fun getTvShow(id: String): TvShow {
        // The split files' chain runs: FetchTvShow.kt (season "<slug>_season_1"),
        // GetEpisodesBySeason.kt, OTruyenProviderGetServers.kt, ChapterVideo.kt. The bodies below
        // are the earlier version.
        return fetchTvShow(id)
        return withContext(Dispatchers.IO) {
            val response = service.getComicDetail(id)
            val data = response.data
            val item = data.item
            val cdnDomain = data.APP_DOMAIN_CDN_IMAGE

            TvShow(
                id = item.slug,
                title = item.name,
                overview = item.content.stripHtml(),
                released = item.updatedAt,
                poster = item.thumb_url.ifEmpty { null }?.let {
                    "$cdnDomain/uploads/comics/$it"
                },
                banner = item.thumb_url.ifEmpty { null }?.let {
                    "$cdnDomain/uploads/comics/$it"
                },
                genres = item.category.map { Genre(it.slug, it.name) },
                runtime = 0,
                cast = emptyList(),
                seasons = item.chapters.map { server ->
                    Season(
                        id = "server_${server.server_name.replace(" ", "_")}",
                        number = server.server_data.size,
                        title = server.server_name,
                        poster = item.thumb_url.ifEmpty { null }?.let {
                            "$cdnDomain/uploads/comics/$it"
                        },
                    )
                }
            )
        }
    }

    /**
     * GetEpisodesBySeason.kt runs: the season id "<slug>_season_1" of FetchTvShow.kt gives the
     * comic slug.
     */
    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode> {
        // The alias gives the package-level function a name different from this member, so the
        // call reaches it instead of calling this method again.
        return this.oTruyenEpisodesBySeason(seasonId)
        return withContext(Dispatchers.IO) {
            val slug = seasonId
            val response = service.getComicDetail(slug)
            val data = response.data
            val item = data.item

            item.chapters.flatMap { server ->
                server.server_data.map { chapter ->
                    Episode(
                        id = chapter.chapter_api_data.substringAfterLast("/"),
                        number = (chapter.chapter_name.toDoubleOrNull() ?: 0.0).toInt(),
                        title = chapter.chapter_title,
                        released = item.updatedAt,
                        poster = null,
                    )
                }
            }
        }
    }

    /**
     * No people endpoint is used. The id is echoed as both id and name, and page is ignored.
     */
    override suspend fun getPeople(id: String, page: Int): People {
        return People(id = id, name = id)
    }

    /**
     * The getGenre member shadows the package-level function inside this object. The alias
     * oTruyenGenre is what lets the call reach that function.
     */
    override suspend fun getGenre(id: String, page: Int): Genre {
        // GetGenre.kt's lookup (shows and name from the genre list) runs.
        return this.oTruyenGenre(id, page)
        return withContext(Dispatchers.IO) {
            Genre(id = id, name = id)
        }
    }

    /**
     * Returns only TvShow entries. The mutable list collects them so the result can be typed as
     * AppAdapter.Item.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        return withContext(Dispatchers.IO) {
            val items = mutableListOf<AppAdapter.Item>()

            // A failed request or parse error is not caught here, so it propagates to the caller.
            val mangaResponse = service.searchComics(query, page)
            val cdnDomain = mangaResponse.data.APP_DOMAIN_CDN_IMAGE

            items.addAll(
                mangaResponse.data.items.filterAppropriate().map { item ->
                    TvShow(
                        id = item.slug,
                        title = item.name,
                        overview = item.origin_name.takeIf { it.isNotEmpty() }?.joinToString(", "),
                        poster = item.thumb_url.ifEmpty { null }?.let {
                            "$cdnDomain/uploads/comics/$it"
                        },
                        banner = item.thumb_url.ifEmpty { null }?.let {
                            "$cdnDomain/uploads/comics/$it"
                        },
                        genres = item.category.map { Genre(it.slug, it.name) },
                        seasons = emptyList(),
                    )
                }
            )

            // OTruyen chỉ là truyện → không search phim

            items
        }
    }

    /**
     * The fully qualified name is needed because an unqualified getHome() inside this object would
     * resolve to this member and recurse.
     */
    override suspend fun getHome(): List<Category> {
        // OTruyenProviderGetHome.kt's fuller home runs.
        return com.selnelor.streambox.providers.getHome()
        return withContext(Dispatchers.IO) {
            val list = mutableListOf<Category>()

            // 1. Mới cập nhật (trang 1)
            val newManga = getMangaNew(page = 1)
            if (newManga.isNotEmpty()) {
                list.add(Category(
                    name = "Mới cập nhật",
                    list = newManga
                ))
            }

            // 2. Hoàn thành (completed) - trang ngẫu nhiên
            val randomPage = (1..5).random()
            try {
                val completedManga = getMangaCompleted(page = randomPage)
                if (completedManga.isNotEmpty()) {
                    list.add(Category(
                        name = "Hoàn thành",
                        list = completedManga
                    ))
                }
            } catch (_: Exception) {}

            list
        }
    }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> {
        // The arguments are in the reverse order, (videoType, id). That makes the call resolve to
        // a getServers that takes Video.Type first, not to this member.
        return getServers(videoType, id)
        return withContext(Dispatchers.IO) {
            val slugsToFetch = mutableListOf(id)

            val serversList = mutableListOf<Video.Server>()

            for (slug in slugsToFetch) {
                try {
                    val response = service.getComicDetail(slug)
                    val data = response.data
                    val item = data.item

                    item.chapters.flatMap { server ->
                        server.server_data.map { chapter ->
                            var displayTitle = item.name
                            if (chapter.chapter_name.isNotEmpty()) {
                                displayTitle += " • Chap ${chapter.chapter_name}"
                            } else if (chapter.chapter_title.isNotEmpty()) {
                                displayTitle += " • ${chapter.chapter_title}"
                            }

                            serversList.add(
                                Video.Server(
                                    id = "${slug}|||${chapter.chapter_api_data}",
                                    name = displayTitle,
                                    src = "",
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            serversList
        }
    }

    override suspend fun getVideo(server: Video.Server): Video {
        // The server id format is whatever fetchChapterVideo expects. This method adds nothing of
        // its own to it.
        return fetchChapterVideo(server)
        return withContext(Dispatchers.IO) {
            val idParts = server.id.split("|||")
            if (idParts.size != 2) {
                Video(source = "Invalid ID format", subtitles = emptyList())
            } else {
                val chapterApiUrl = idParts[1]

                val response = service.getChapterImages(chapterApiUrl)
                val data = response.data
                val cdn = data.domain_cdn
                val chapterInfo = data.item

                val imagesList = chapterInfo.chapter_image.map { img ->
                    "$cdn/${chapterInfo.chapter_path}/${img.image_file}"
                }

                val imageListString = imagesList.joinToString(",")
                val videoUrl = Video(
                    source = "IMAGELIST:$imageListString",
                    subtitles = emptyList()
                ).source
                Video(
                    source = videoUrl,
                    subtitles = emptyList()
                )
            }
        }
    }

    /**
     * No request is made. The episode id is appended after "chapter/" on a fixed host, so it must
     * be the last path segment of a chapter's API URL.
     */
    suspend fun getChapterApiUrl(episodeId: String): String {
        return withContext(Dispatchers.IO) {
            "https://sv1.otruyenapi.com/v1/api/chapter/$episodeId"
        }
    }

    suspend fun getChapterImages(chapterApiUrl: String): List<String> {
        return withContext(Dispatchers.IO) {
            val response = service.getChapterImages(chapterApiUrl)
            val data = response.data
            // If the response gives an empty CDN host, images are requested from the fixed chapter
            // API host instead.
            val cdnDomain = data.domain_cdn.ifEmpty { "https://sv1.otruyenapi.com" }
            val chapterInfo = data.item

            // Image order follows chapter_image as returned, with no sort on image_page. With host
            // "C", path "p/1" and file "01.jpg", the URL is "C/p/1/01.jpg".
            chapterInfo.chapter_image.map { image ->
                "$cdnDomain/${chapterInfo.chapter_path}/${image.image_file}"
            }
        }
    }

    /**
     * The member name clashes with the package-level getRecommended, so the call goes through the
     * oTruyenRecommended alias.
     */
    internal suspend fun getRecommended(genres: List<Genre>, currentId: String): List<Show> {
        // OTruyenProviderGetRecommended.kt runs: it strips the "the-loai/" prefix of the ids
        // FetchTvShow.kt builds.
        return this.oTruyenRecommended(genres, currentId)
        return withContext(Dispatchers.IO) {
            val excludedSlugs = setOf(
                "smut", "adult", "mature", "doujinshi", "soft-yaoi", "soft-yuri", "shoujo-ai", "shounen-ai",
                "goc-nhin-cg", "dang-lam", "official", "tap-the", "hoi-hap", "de-cu", "game-moving"
            )
            val slugToUse = genres.randomOrNull()?.id?.lowercase()?.takeIf { it !in excludedSlugs }

            if (!slugToUse.isNullOrEmpty()) {
                getMangaByGenre(slugToUse, page = 1)
            } else {
                getMangaNew(page = 1)
            }
        }
    }

    /**
     * Generic envelope for the list and detail endpoints. T is whatever the data key holds for
     * each call.
     */
    data class OTruyenResponse<T>(
        val status: String,
        val message: String,
        val data: T
    )

    data class MangaListData(
        val items: List<MangaListItem>,
        val params: MangaListParams,
        val APP_DOMAIN_CDN_IMAGE: String
    )

    /**
     * thumb_url holds only a file name. The list mappings prefix it with the response's CDN host
     * and "/uploads/comics/". chaptersLatest and updatedAt are nullable because they may be
     * absent.
     */
    data class MangaListItem(
        val _id: String,
        val name: String,
        val slug: String,
        val origin_name: List<String>,
        val status: String,
        val thumb_url: String,
        val category: List<CategoryItem>,
        val chaptersLatest: List<ChapterLatest>?,
        val updatedAt: String?
    )

    /**
     * slug feeds the filter and Genre.id, and name feeds Genre.name.
     */
    data class CategoryItem(
        val id: String,
        val name: String,
        val slug: String
    )

    data class Pagination(
        val totalItems: Int,
        val totalItemsPerPage: Int,
        val currentPage: Int,
        val pageRanges: Int
    )

    /**
     * pagination is nullable, so reading it needs a null check.
     */
    data class MangaListParams(
        val pagination: Pagination?
    )

    /**
     * A detail response carries one item plus its own CDN host, the same way a list page does.
     */
    data class MangaDetailData(
        val item: MangaDetailItem,
        val APP_DOMAIN_CDN_IMAGE: String
    )

    /**
     * chapters groups chapter entries by server, and each ChapterServer holds its own list.
     */
    data class MangaDetailItem(
        val _id: String,
        val name: String,
        val slug: String,
        val origin_name: List<String>,
        val content: String,
        val status: String,
        val thumb_url: String,
        val author: List<String>?,
        val category: List<CategoryItem>,
        val chapters: List<ChapterServer>,
        val updatedAt: String?
    )

    data class ChapterServer(
        val server_name: String,
        val server_data: List<ChapterData>
    )

    /**
     * chapter_api_data holds the chapter's API URL. chapter_name is a string, which may not be
     * numeric.
     */
    data class ChapterData(
        val filename: String,
        val chapter_name: String,
        val chapter_title: String,
        val chapter_api_data: String
    )

    data class ChapterLatest(
        val filename: String,
        val chapter_name: String,
        val chapter_title: String,
        val chapter_api_data: String
    )

    data class ChapterImagesResponse(
        val status: String,
        val message: String,
        val data: ChapterDetailData
    )

    /**
     * domain_cdn is the image host for this chapter. getChapterImages replaces it when empty.
     */
    data class ChapterDetailData(
        val domain_cdn: String,
        val item: ChapterDetailItem
    )

    /**
     * chapter_path sits between the CDN host and each image file name when image URLs are built.
     */
    data class ChapterDetailItem(
        val _id: String,
        val comic_name: String,
        val chapter_name: String,
        val chapter_title: String,
        val chapter_path: String,
        val chapter_image: List<ChapterImage>
    )

    /**
     * image_page is parsed but not used for ordering in the shown code.
     */
    data class ChapterImage(
        val image_page: Int,
        val image_file: String
    )

    // Genre list response
    data class GenreListResponse(
        val status: String,
        val message: String,
        val data: GenreListData
    )

    data class GenreListData(
        val items: List<GenreItem>
    )

    /**
     * Uses _id, as MangaListItem does, while CategoryItem uses id. Each name must match its JSON
     * key.
     */
    data class GenreItem(
        val _id: String,
        val slug: String,
        val name: String
    )

    // Helper extension
    private fun String?.stripHtml(): String {
        // Tags are removed before entities are decoded, so escaped markup like "&lt;b&gt;" is left
        // as the literal text "<b>". Because "&amp;" is replaced first, "&amp;lt;" also ends as
        // "<".
        if (this == null) return ""
        // The tag regex removes only text from "<" through the next ">". A lone "<" with no
        // closing ">" stays in the output. trim then removes surrounding whitespace, including
        // spaces produced from "&nbsp;" at either end.
        return this
            .replace(Regex("<[^>]*>"), "")
            .replace("&nbsp;", " ")
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&copy;", "©")
            .trim()
    }
}
