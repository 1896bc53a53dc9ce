package com.selnelor.streambox.providers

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
import com.selnelor.streambox.providers.getEpisodesBySeason as truyenQQEpisodesBySeason
import com.selnelor.streambox.providers.getGenre as truyenQQGenre
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

object TruyenQQProvider : Provider {
    
    override val name: String = "TruyenQQ"
    override val logo: String = "https://${AppProvider.APP_DOMAIN}/static/logo-otruyen.png?timestamp=${LogoCache.timestamp}"
    override val language: String = "vi"
    
    // User agent để giả lập trình duyệt thật
    private const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"

    // Thời gian chờ trước khi thử lại
    private const val CLOUDFLARE_RETRY_DELAY_MS = 11_000L
    private const val GENERIC_ERROR_RETRY_DELAY_MS = 11_000L
    private const val RATE_LIMIT_RETRY_DELAY_MS = 11_000L
    
    // Default browsing and reading page path patterns - used as fallback if Remote Config is not available
    private fun getDefaultBrowsingPagePatterns() = listOf(
        "/", 
        "/the-loai/", 
        "/tim-kiem", 
        "/truyen-moi-cap-nhat",
        "/top-ngay",
        "/top-tuan",
        "/top-thang",
        "/frontend/category/",
        "/frontend/search/"
    )
    
    private fun getDefaultReadingPagePatterns() = listOf(
        "-chap-",
        "/frontend/chapter/"
    )
    
    // Get browsing page patterns from Remote Config or use defaults
    internal val browsingPagePatterns: List<String> get() {
        return try {
            val remoteConfig = Firebase.remoteConfig
            val patternsString = remoteConfig.getString("truyenqq_browsing_pages")
            if (patternsString.isNotEmpty()) {
                patternsString.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            } else {
                getDefaultBrowsingPagePatterns()
            }
        } catch (e: Exception) {
            Log.e("TruyenQQProvider", "Failed to parse browsing pages from Remote Config", e)
            getDefaultBrowsingPagePatterns()
        }
    }
    
    // Get reading page patterns from Remote Config or use defaults
    internal val readingPagePatterns: List<String> get() {
        return try {
            val remoteConfig = Firebase.remoteConfig
            val patternsString = remoteConfig.getString("truyenqq_reading_pages")
            if (patternsString.isNotEmpty()) {
                patternsString.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            } else {
                getDefaultReadingPagePatterns()
            }
        } catch (e: Exception) {
            Log.e("TruyenQQProvider", "Failed to parse reading pages from Remote Config", e)
            getDefaultReadingPagePatterns()
        }
    }

    data class CachedDocument(
        val document: Document,
        val timestamp: Long
    )
    
    // In-memory cache để lưu HTML documents
    // Cache expiration: categories = 3 phút, home = 5 phút
    object DocumentCache {
        private const val CATEGORY_CACHE_TTL_MS = 180_000L // 3 phút cho category
        private const val HOME_CACHE_TTL_MS = 300_000L // 5 phút cho home
        
        private val cache = mutableMapOf<String, CachedDocument>()
        
        @Synchronized
        fun get(key: String, isHome: Boolean = false): Document? {
            val cached = cache[key] ?: return null
            val ttl = if (isHome) HOME_CACHE_TTL_MS else CATEGORY_CACHE_TTL_MS
            val now = System.currentTimeMillis()
            if (now - cached.timestamp > ttl) {
                cache.remove(key)
                Log.d("TruyenQQProvider", "Cache expired for key: $key")
                return null
            }
            Log.d("TruyenQQProvider", "Cache hit for key: $key (age: ${(now - cached.timestamp) / 1000}s)")
            return cached.document
        }
        
        @Synchronized
        fun put(key: String, document: Document) {
            cache[key] = CachedDocument(document, System.currentTimeMillis())
            Log.d("TruyenQQProvider", "Cache stored for key: $key (cache size: ${cache.size})")
        }
        
        @Synchronized
        fun remove(key: String) {
            cache.remove(key)
            Log.d("TruyenQQProvider", "Cache removed for key: $key")
        }
        
        @Synchronized
        fun clear() {
            cache.clear()
            Log.d("TruyenQQProvider", "Cache cleared")
        }
    }
    
    // Rate limiter để xử lý trường hợp quá nhiều request
    object RateLimiter {
        private const val MAX_REQUESTS = 5
        private const val WINDOW_MS = 10_000L
        private const val RATE_LIMIT_DELAY_MS = 11_000L // big delay when blocked
        private val requestTimestamps = ArrayDeque<Long>()

        @Synchronized
        fun checkAndWait() {
            val now = System.currentTimeMillis()
            // remove timestamps out of window
            while (requestTimestamps.isNotEmpty() && (now - requestTimestamps.first()) > WINDOW_MS) {
                requestTimestamps.removeFirst()
            }
            Log.d("TruyenQQProvider", "Requests in last 10s: ${requestTimestamps.size}/${MAX_REQUESTS}")
            if (requestTimestamps.size >= MAX_REQUESTS) {
                Log.d("TruyenQQProvider", "Rate limit exceeded (${requestTimestamps.size} requests in 10s), waiting ${RATE_LIMIT_DELAY_MS}ms...")
                try {
                    Thread.sleep(RATE_LIMIT_DELAY_MS)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    Log.w("TruyenQQProvider", "Rate limit wait interrupted", e)
                }
                // after sleep, clear older timestamps to reset window
                requestTimestamps.clear()
                Log.d("TruyenQQProvider", "Rate limit wait completed, timestamps cleared")
            }
            // record this request timestamp
            requestTimestamps.addLast(now)
        }
    }
    
    // Lazy loading của HTTP client, OkHttpClient với cookie persistence cho Cloudflare
    private val httpClient: OkHttpClient by lazy {
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)  // Tăng timeout lên 30s
            .readTimeout(30, TimeUnit.SECONDS)     // Tăng timeout lên 30s
            .writeTimeout(30, TimeUnit.SECONDS)    // Tăng timeout lên 30s
            .callTimeout(60, TimeUnit.SECONDS)     // Tăng total timeout lên 60s
            .followRedirects(true)
            .followSslRedirects(true)
            // Retry failed requests tự động
            .retryOnConnectionFailure(true)   // Auto retry on connection failure
        
        // Tạo in-memory cookie jar để persist cookies
        val cookieStore = mutableMapOf<String, MutableList<okhttp3.Cookie>>()
        builder.cookieJar(object : okhttp3.CookieJar {
            override fun saveFromResponse(url: okhttp3.HttpUrl, cookies: List<okhttp3.Cookie>) {
                synchronized(cookieStore) {
                    val stored = cookieStore.getOrPut(url.host) { mutableListOf() }
                    stored.removeAll { old ->
                        cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
                    }
                    stored.addAll(cookies)
                }
            }
            
            override fun loadForRequest(url: okhttp3.HttpUrl): List<okhttp3.Cookie> {
                val now = System.currentTimeMillis()
                return synchronized(cookieStore) {
                    cookieStore[url.host]?.filter { it.expiresAt > now }
                } ?: emptyList()
            }
        })
        
        // Add interceptor to set User-Agent and other headers
        builder.addInterceptor { chain ->
            val original = chain.request()
            val request = original.newBuilder()
                .header("User-Agent", USER_AGENT)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7")
                .header("Accept-Language", "vi-VN,vi;q=0.8,en-US;q=0.5,en;q=0.3")
                .header("Referer", "https://truyenqqno.com/")
                .header("Sec-Fetch-Dest", "document")
                .header("Sec-Fetch-Mode", "navigate")
                .header("Sec-Fetch-Site", "same-origin")
                .header("Sec-Fetch-User", "?1")
                .header("Upgrade-Insecure-Requests", "1")
                .method(original.method, original.body)
                .build()
            
            // Apply rate limiting
            RateLimiter.checkAndWait()
            
            chain.proceed(request)
        }
        
        builder.build()
    }

    // TruyenQQ Retrofit Service
    interface TruyenQQService {
        companion object {
            fun build(baseUrl: String, client: OkHttpClient): TruyenQQService {
                return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(TruyenQQService::class.java)
            }
        }
        
        @GET("/")
        suspend fun getHome(): Document
        
        @GET("/truyen-moi-cap-nhat.html")
        suspend fun getNewManga(@Query("page") page: Int = 1): Document
        
        @FormUrlEncoded
        @POST("/frontend/category/list")
        suspend fun getCategoryList(
            @Field("category") category: String? = null,
            @Field("id") id : Int?= null,
            @Field("page") page: Int = 1,
            @Field("status") status: Int? = null,
            @Field("country") country: Int? = null
        ): Document
        
        @FormUrlEncoded
        @POST("/frontend/search/search")
        suspend fun search(
            @Field("search") query: String,
            @Field("type") type: Int = 0,
            @Field("page") page: Int = 1
        ): Document
        
        @GET("/frontend/comic/{id}/chapters")
        suspend fun getComicChapters(@Path("id") id: String): Document
        
        @GET("/frontend/chapter/{comicId}/{chapterNumber}")
        suspend fun getChapterContent(
            @Path("comicId") comicId: String,
            @Path("chapterNumber") chapterNumber: String
        ): Document
        
        @GET
        suspend fun getPage(@Url url: String): Document
        
        @GET
        suspend fun searchGet(@Url url: String): Document
    }
    
    // Helper để lấy service với baseUrl hiện tại từ Remote Config
    internal val service: TruyenQQService get() {
        return TruyenQQService.build(BASE_URL, httpClient)
    }
    
    // Helper để lấy BASE_URL từ Remote Config (có trailing slash)
    internal val BASE_URL: String get() {
        return (Firebase.remoteConfig.getString("truyenqq_url").takeIf { it.isNotEmpty() } 
            ?: "https://truyenqqno.com/").let { if (it.endsWith("/")) it else "$it/" }
    }

    // Site root without the trailing slash
    internal val MAIN_URL: String get() = BASE_URL.removeSuffix("/")

    /**
     * Kiểm tra tiêu đề và thể loại có nội dung cần ẩn không
     */
    internal fun shouldFilterOut(title: String, genres: List<String>): Boolean {
        val hasBlockedGenre = genres.any { genre ->
            val lowerGenre = genre.lowercase()
            lowerGenre.contains("smut") || genre.contains("Smut") ||
                lowerGenre.contains("adult") || genre.contains("Adult") ||
                lowerGenre.contains("mature") || genre.contains("Mature") ||
                lowerGenre.contains("doujinshi") || lowerGenre.contains("soft-yaoi") ||
                lowerGenre.contains("soft-yuri") || lowerGenre.contains("shoujo-ai") ||
                lowerGenre.contains("shounen-ai") || lowerGenre.contains("viet-nam") ||
                lowerGenre.contains("vietnam") || genre.contains("Việt Nam") ||
                genre.contains("Viet Nam") || genre.contains("Vietnam")
        }
        val lowerTitle = title.lowercase()
        val hasBlockedTitle = lowerTitle.contains("smut") || lowerTitle.contains("adult") ||
            lowerTitle.contains("mature") || lowerTitle.contains("doujinshi") ||
            lowerTitle.contains("ecchi") || lowerTitle.contains("hentai")
        return hasBlockedGenre || hasBlockedTitle
    }

    // Bỏ các truyện có tiêu đề hoặc thể loại cần ẩn
    internal fun List<TvShow>.filterAppropriate(): List<TvShow> {
        return filter { show -> !shouldFilterOut(show.title, show.genres.map { it.name }) }
    }
    
    /**
     * Kiểm tra xem HTML document có phải là Cloudflare challenge không
     */
    private fun isCloudflareChallenge(doc: Document): Boolean {
        val title = doc.title().lowercase()
        val bodyText = doc.body().text().lowercase()
        
        return title.contains("just a moment") ||
               title.contains("checking your browser") ||
               bodyText.contains("checking your browser") ||
               bodyText.contains("cloudflare") ||
               doc.select("div.cf-browser-verification").isNotEmpty() ||
               doc.select("div#challenge-form").isNotEmpty()
    }
    
    /**
     * Update cookies và tokens từ Cloudflare nếu có
     * Note: Trong implementation thực tế, cookies sẽ được lưu trong okhttp3 CookieJar
     * Document chỉ load content sau khi Cloudflare đã pass
     */
    private suspend fun refreshCloudflareCookies() {
        try {
            // Thực hiện một request lightweight để refresh Cloudflare cookies
            // Delay nhỏ trước khi refresh để tránh quá nhiều request
            delay(500)
            service.getHome()
            Log.d("TruyenQQProvider", "Cloudflare cookies refreshed")
        } catch (e: Exception) {
            Log.e("TruyenQQProvider", "Failed to refresh Cloudflare cookies", e)
        }
    }
    
    /**
     * Retry logic với cookie refresh khi bị Cloudflare chặn
     * Retry một lần mỗi 11s nếu bị Cloudflare
     */
    internal suspend fun <T> retryWithCloudflareHandling(
        maxRetries: Int = 2,
        initialDelay: Long = 1000L,
        block: suspend () -> T
    ): T {
        var lastException: Exception? = null
        
        for (attempt in 0..maxRetries) {
            try {
                val result = block()
                
                // Nếu result là Document, kiểm tra Cloudflare
                if (result is Document && isCloudflareChallenge(result)) {
                    if (attempt < maxRetries) {
                        Log.w("TruyenQQProvider", "Cloudflare challenge detected, refreshing cookies... (attempt ${attempt + 1})")
                        refreshCloudflareCookies()
                        delay(CLOUDFLARE_RETRY_DELAY_MS)
                        continue
                    } else {
                        Log.e("TruyenQQProvider", "Max retries reached for Cloudflare challenge")
                        throw Exception("Cloudflare challenge after $maxRetries retries")
                    }
                }
                
                return result
            } catch (e: HttpException) {
                // Specifically catch HTTP errors (403, 429, etc.)
                if (e.code() == 403 || e.code() == 429) {
                    if (attempt < maxRetries) {
                        // For 429: wait longer (11s), for other errors: wait (attempt + 1) * initialDelay
                        val delayTime = if (e.code() == 429) {
                            RATE_LIMIT_RETRY_DELAY_MS
                        } else {
                            (attempt + 1) * initialDelay
                        }
                        
                        Log.w("TruyenQQProvider", "HTTP ${e.code()} error, refreshing cookies and retrying in ${delayTime / 1000}s... (attempt ${attempt + 1})")
                        refreshCloudflareCookies()
                        delay(delayTime)
                        lastException = e
                        continue
                    }
                }
                lastException = e
                Log.e("TruyenQQProvider", "HTTP error ${e.code()} after retries", e)
                throw e
            } catch (e: Exception) {
                if (attempt < maxRetries) {
                    Log.w("TruyenQQProvider", "Error during request, retrying... (attempt ${attempt + 1})", e)
                    refreshCloudflareCookies()
                    delay(GENERIC_ERROR_RETRY_DELAY_MS) // retry in 11s for other errors
                    lastException = e
                } else {
                    lastException = e
                    throw lastException
                }
            }
        }
        
        throw lastException ?: Exception("Failed after $maxRetries retries")
    }

    override suspend fun getHome(): List<Category> {
        return withContext(Dispatchers.IO) {
            try {
                // First check cache để tránh network call không cần thiết
                val cachedDoc = DocumentCache.get("home", isHome = true)
                val doc = if (cachedDoc != null) {
                    Log.d("TruyenQQProvider", "Getting home from cache")
                    cachedDoc
                } else {
                    val fetchedDoc = retryWithCloudflareHandling {
                        service.getHome()
                    }
                    
                    // Verify Cloudflare không chặn ở HTML level
                    if (isCloudflareChallenge(fetchedDoc)) {
                        Log.e("TruyenQQProvider", "Cloudflare challenge detected at HTML level")
                        throw Exception("Cloudflare challenge detected - unable to bypass")
                    }
                    
                    DocumentCache.put("home", fetchedDoc)
                    fetchedDoc
                }

                val categories = mutableListOf<Category>()
                
                // Lấy news items từ homepage
                val news = doc.select("ul.list_grid.grid li").mapNotNull { item ->
                    parseMangaItem(item)
                }
                if (news.isNotEmpty()) {
                    categories.add(Category(name = "Mới cập nhật", list = news.filterAppropriate()))
                }
                
                // Mỗi thể loại trên trang chủ là một category
                getAvailableGenres(doc).forEach { genre ->
                    val mangas = getMangaListFromPath("/${genre.id}")
                    if (mangas.isNotEmpty()) {
                        categories.add(Category(
                            name = genre.name,
                            list = mangas
                        ))
                    }
                }
                
                categories
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getHome error", e)
                emptyList()
            }
        }
    }

    /**
     * Lấy danh sách thể loại từ trang, dừng lại ở các mục phim lẻ / phim bộ
     */
    private fun getAvailableGenres(doc: Document): List<Genre> {
        return try {
            val genreLinks = doc.select("div.book_tags_content a[href*='/the-loai/']").takeIf { it.isNotEmpty() }
                ?: doc.select("div.hidden_menu.book_tags a[href*='/the-loai/']")
            
            genreLinks
                .takeWhile { link ->
                    val linkText = (link.attr("title").takeIf { it.isNotEmpty() }
                        ?: link.text().takeIf { it.isNotEmpty() })?.lowercase().orEmpty()
                    !(linkText.contains("phim lẻ") || linkText.contains("phim bộ") ||
                        linkText.contains("phim le") || linkText.contains("phim bo") ||
                        linkText == "phim lẻ" || linkText == "phim bộ" ||
                        linkText == "phim le" || linkText == "phim bo")
                }
                .mapNotNull { link ->
                    val href = link.attr("href")
                    if (!href.contains("/the-loai/")) return@mapNotNull null
                    
                    val categoryId = href.substringAfter("/the-loai/").substringBefore(".html").substringBefore("?")
                        .takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    
                    val genreName = link.attr("title").takeIf { it.isNotEmpty() }
                        ?: link.text().takeIf { it.isNotEmpty() }
                        ?: return@mapNotNull null
                    
                    // Check if genre should be filtered
                    if (!shouldFilterOut("", listOf(genreName))) {
                        Genre("the-loai/$categoryId", genreName)
                    } else {
                        null
                    }
                }
                .distinctBy { it.id }
        } catch (e: Exception) {
            Log.e("TruyenQQProvider", "getAvailableGenres error", e)
            emptyList()
        }
    }

    /**
     * Parse manga item from list item with support for multiple HTML structures
     */
    internal fun parseMangaItem(li: Element): TvShow? {
        return try {
            // Try "search result" / "book item" card structure (`div.search_avatar` + `div.search_info`)
            val searchAvatar = li.selectFirst("div.search_avatar")
            val searchInfo = li.selectFirst("div.search_info")

            if (searchAvatar != null && searchInfo != null) {
                // From newer search/category result HTML
                val aTag = li.selectFirst("a[href*='/truyen-tranh/']") ?: run {
                    Log.d("TruyenQQProvider", "No link found in search result li element")
                    return null
                }

                val href = aTag.attr("href").takeIf { it.isNotEmpty() }
                if (href == null) {
                    Log.d("TruyenQQProvider", "Empty href in search result link element")
                    return null
                }

                // Extract ID same way as book_avatar handling
                val fullId = if (href.contains("/truyen-tranh/")) {
                    href.substringAfter("/truyen-tranh/").substringBefore(".html").ifEmpty {
                        href.substringAfterLast("/").substringBefore(".html")
                    }
                } else {
                    href.substringAfterLast("/").substringBefore(".html")
                }

                if (fullId.isEmpty()) {
                    Log.d("TruyenQQProvider", "Empty fullId extracted from href: $href")
                    return null
                }

                // Image: inside search_avatar
                val img = searchAvatar.selectFirst("img")
                val posterUrl = img?.let { element ->
                    listOf("src", "data-src", "data-fb", "data-original", "data-ni")
                        .firstNotNullOfOrNull { attr -> element.attr(attr).takeIf { it.isNotEmpty() } }
                        .orEmpty()
                } ?: ""

                // Title (and maybe chapter text) inside search_info
                val title = searchInfo.selectFirst("p.name")?.text()?.trim().orEmpty()
                if (title.isEmpty()) {
                    Log.d("TruyenQQProvider", "Empty title for search result item with ID: $fullId")
                    return null
                }

                // In some layouts, chapter info might be in <p> "Chương ..."
                val chapterText = searchInfo.select("p")
                    .lastOrNull()  // usually the last <p> contains chapter info
                    ?.text()
                    ?.trim()
                    ?.takeIf { it.contains("Chương") }
                    .orEmpty()

                // No genre info in this structure, so use empty list (only the title is checked)
                val genres = emptyList<String>()

                if (shouldFilterOut(title, genres)) {
                    Log.d("TruyenQQProvider", "Filtered out explicit content: $title")
                    return null
                }

                val storage = chapterText.ifEmpty { "Đang cập nhật" }

                val result = TvShow(
                    id = fullId,
                    title = title,
                    poster = posterUrl,
                    banner = posterUrl,
                    overview = storage,
                    genres = genres.map { Genre("the-loai/${it.lowercase().replace(" ", "-")}", it) }
                )

                Log.d("TruyenQQProvider", "Successfully parsed search result item: $title (ID: $fullId)")
                return result
            }

            // Fallback: old structure with book_avatar / book_info
            // Some items have <a class="book_avatar"> directly, others have <div class="book_avatar"><a>
            val bookAvatarElement = li.selectFirst("div.book_avatar")
                ?: li.selectFirst("a.book_avatar")
                ?: li.selectFirst(".book_avatar")
            
            if (bookAvatarElement == null) {
                Log.d("TruyenQQProvider", "No book_avatar or search_avatar found in li element")
                return null
            }
            
            val bookInfo = li.selectFirst("div.book_info")
                ?: li.selectFirst(".book_info")
            
            if (bookInfo == null) {
                Log.d("TruyenQQProvider", "No book_info found in li element")
                return null
            }

            // Get link - try from bookAvatar first, then from li
            val aTag = bookAvatarElement.selectFirst("a")
                ?: li.selectFirst("a[href*='/truyen-tranh/']")
                ?: run {
                    Log.d("TruyenQQProvider", "No link found in book_avatar")
                    return null
                }
            
            val href = aTag.attr("href").takeIf { it.isNotEmpty() }
                ?: run {
                    Log.d("TruyenQQProvider", "Empty href in link element")
                    return null
                }
            
            val img = bookAvatarElement.selectFirst("img.center") // Format 1: img.center
                ?: bookAvatarElement.selectFirst("img") // Format 2: img
                ?: li.selectFirst("img") // Fallback: search all
            
            val posterUrl = img?.let { element ->
                listOf("src", "data-src", "data-fb", "data-original", "data-ni")
                    .firstNotNullOfOrNull { attr -> element.attr(attr).takeIf { it.isNotEmpty() } }
            }.orEmpty()

            // Extract manga ID from href:
            // Format 1: /truyen-tranh/{id}.html or /truyen-tranh/{id}
            // Format 2: /truyen-tranh/{slug}-{id}.html
            val fullId = if (href.contains("/truyen-tranh/")) {
                href.substringAfter("/truyen-tranh/").substringBefore(".html").ifEmpty {
                    // Try alternative: get last part of path
                    href.substringAfterLast("/").substringBefore(".html")
                }
            } else {
                // Fallback: get last part of path
                href.substringAfterLast("/").substringBefore(".html")
            }

            if (fullId.isEmpty()) {
                Log.d("TruyenQQProvider", "Empty fullId extracted from href: $href")
                return null
            }

            // Title - Format 1: div.book_name h3 a, Format 2: h3 a
            // Also try a with title attribute
            val titleElement = bookInfo.selectFirst("div.book_name h3 a") // Format 1
                ?: bookInfo.selectFirst("h3 a") // Format 2
                ?: bookInfo.selectFirst("div.book_name a")
                ?: bookInfo.selectFirst("a[title]")
                ?: li.selectFirst("div.book_name h3 a") // Try in li as fallback
                ?: li.selectFirst("h3 a")
                ?: li.selectFirst("a[href*='/truyen-tranh/'][title]") // Try any link with title
                ?: aTag // Use main link as last resort
            
            var title = titleElement?.let { element ->
                element.attr("title").takeIf { it.isNotEmpty() }
                    ?: element.text().trim().takeIf { it.isNotEmpty() }
            }.orEmpty()
            
            // If still empty, try from the main link
            if (title.isEmpty() && href.isNotEmpty()) {
                title = aTag.attr("title").takeIf { it.isNotEmpty() }
                    ?: aTag.text().trim().takeIf { it.isNotEmpty() }
                    .orEmpty()
            }
            
            if (title.isEmpty()) {
                // Log book_info HTML to help find the title
                val bookInfoText = bookInfo.html()
                Log.d("TruyenQQProvider", "Empty title for item with ID: $fullId, href: $href. bookInfo HTML: ${bookInfoText.take(300)}")
                return null
            }

            // Chapter name - same for both formats
            val storage = bookInfo.selectFirst("div.last_chapter a")?.let { element ->
                element.attr("title").takeIf { it.isNotEmpty() }
                    ?: element.text().trim().takeIf { it.isNotEmpty() }
            }.orEmpty()
            
            // Views - same for both formats
            val views = bookInfo.selectFirst("div.text_detail")?.let { element ->
                element.select("span").firstOrNull { it.select("i.fa-eye").isNotEmpty() }?.text()
                    ?.replace(Regex("[^0-9]"), "")
                    ?.toIntOrNull()
            }
            
            // Genres - extract từ more-info trước genre filtering để filter chính xác
            val genreElements = bookInfo.selectFirst("div.more-info")?.let { elem ->
                elem.select("div.list-tags p.blue")
            } ?: emptyList()
            val genres = genreElements.map { it.text() }.filter { it.isNotEmpty() }
            
            // Apply genre filtering tại đây (ngay sau khi lấy genres, trước khi tạo object)
            if (shouldFilterOut(title, genres)) {
                Log.d("TruyenQQProvider", "Filtered out explicit content: $title")
                return null
            }

            // Build TvShow object với filtered genres
            // handle no existing storage
            if (storage.isEmpty())
            {
                val storageValue = storage.ifEmpty{"Đang cập nhật"}
                val mangaItem = TvShow(
                    id = fullId,
                    title = title,
                    poster = posterUrl,
                    banner = posterUrl,
                    overview = storageValue,
                    genres = genres.map { Genre("the-loai/${it.lowercase().replace(" ", "-")}", it) }
                )

                Log.d("TruyenQQProvider", "Successfully parsed item: $title (ID: $fullId)")
                return mangaItem
            }

            // build tvshow with existing storage
            val mangaItem = TvShow(
                id = fullId,
                title = title,
                poster = posterUrl,
                banner = posterUrl,
                overview = storage,
                genres = genres.map { Genre("the-loai/${it.lowercase().replace(" ", "-")}", it) }
            )

            Log.d("TruyenQQProvider", "Successfully parsed item: $title (ID: $fullId)")
            mangaItem
        } catch (e: Exception) {
            Log.e("TruyenQQProvider", "Error parsing manga item", e)
            null
        }
    }

    /**
     * Parse manga list from document - try multiple selectors
     */
    internal fun parseMangaList(doc: Document): List<TvShow> {
        // Try with .grid selector first (homepage structure), then without
        val selectors = listOf(
            // Homepage structure: ul.list_grid.grid > li
            // Search/Category structure: div#main_homepage ul.list_grid.grid > li
            // Search/Category structure: ul > li with div.search_avatar
            "ul.list_grid.grid > li", // Most specific
            "ul.list_grid > li", // Less specific
            "li:has(div.book_avatar):has(div.book_info)", // Generic li with required children
            // Try with parent container for category/search pages
            "div#main_homepage ul.list_grid.grid > li",
            "div#main_homepage ul.list_grid > li",
            "div.list_grid_out ul.list_grid.grid > li",
            "div.list_grid_out ul.list_grid > li",
            // Newer search/category structure (search results, tag pages, etc.)
            "li:has(div.search_avatar)",
            "div#main_homepage li:has(div.search_avatar)",
            // Very loose fallbacks for containers without explicit grid classes
            "ul li:has(div.search_avatar)",
            // Fallback to any li that has a link to a comic page
            "li:has(a[href*='/truyen-tranh/'])"
        )
        
        for (selector in selectors) {
            val mangaItems = doc.select(selector)
            
            Log.d("TruyenQQProvider", "Trying selector '$selector': found ${mangaItems.size} items")
            
            if (mangaItems.isNotEmpty()) {
                val parsedItems = mangaItems.mapIndexedNotNull { index, item ->
                    val parsed = parseMangaItem(item)
                    if (parsed == null) {
                        val html = item.html()
                        Log.d("TruyenQQProvider", "Failed to parse item at index $index with selector '$selector'. HTML: ${html.take(200)}")
                    }
                    parsed
                }
                Log.d("TruyenQQProvider", "Parsed ${parsedItems.size} items from ${mangaItems.size} elements using selector '$selector'")
                if (parsedItems.isNotEmpty()) {
                    // Apply age filtering to results
                    val filtered = parsedItems.filterAppropriate()
                    if (filtered.size < parsedItems.size) {
                        Log.d("TruyenQQProvider", "Filtered out ${parsedItems.size - filtered.size} items due to explicit content")
                    }
                    return filtered
                }
            }
        }
        
        // If no items found with any selector, log document structure for debugging
        val bodyHtml = doc.body().html()
        Log.w("TruyenQQProvider", "No manga items found with any selector. Document body preview: ${bodyHtml.take(500)}")
        return emptyList()
    }

    /**
     * Lấy danh sách truyện mới cập nhật
     */
    suspend fun getMangaNew(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/truyen-moi-cap-nhat", page)
    }

    /**
     * Lấy danh sách truyện hoàn thành
     */
    suspend fun getMangaCompleted(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/truyen-hoan-thanh", page)
    }

    /**
     * Lấy danh sách truyện con trai
     */
    suspend fun getMangaBoy(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/truyen-con-trai", page)
    }

    /**
     * Lấy danh sách truyện con gái
     */
    suspend fun getMangaGirl(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/truyen-con-gai", page)
    }

    /**
     * Lấy danh sách truyện yêu thích
     */
    suspend fun getMangaFavorite(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/truyen-yeu-thich", page)
    }

    /**
     * Lấy danh sách truyện tranh mới
     */
    suspend fun getMangaNewest(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/truyen-tranh-moi", page)
    }

    /**
     * Lấy danh sách top truyện trong ngày
     */
    suspend fun getMangaTopDay(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/top-ngay", page)
    }

    /**
     * Lấy danh sách top truyện trong tuần
     */
    suspend fun getMangaTopWeek(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/top-tuan", page)
    }

    /**
     * Lấy danh sách top truyện trong tháng
     */
    suspend fun getMangaTopMonth(page: Int = 1): List<TvShow> {
        return getMangaListFromPath("/top-thang", page)
    }

    /**
     * Lấy danh sách truyện ngẫu nhiên
     */
    suspend fun getMangaRandom(): List<TvShow> {
        return getMangaListFromPath("/truyen-ngau-nhien", 1)
    }

    /**
     * Helper function để lấy danh sách truyện từ một path cụ thể, có cache theo path và page
     */
    private suspend fun getMangaListFromPath(path: String, page: Int = 1): List<TvShow> {
        return withContext(Dispatchers.IO) {
            try {
                // Cache key gồm path và page
                val cacheKey = "${path.trim()}?page=$page"

                // Check cache
                val cachedDoc = DocumentCache.get(cacheKey, isHome = false)
                if (cachedDoc != null) {
                    Log.d("TruyenQQProvider", "Getting to $path from cache")
                    return@withContext parseMangaList(cachedDoc)
                }

                val baseUrl = BASE_URL

                // baseUrl đã có trailing slash nên bỏ "/" đầu path
                val pageRequestUrl = baseUrl + path.trim().trimStart('/') +
                    (if (page > 1) "/trang-$page.html" else ".html")
                Log.d("TruyenQQProvider", pageRequestUrl)
                val doc = retryWithCloudflareHandling {
                    service.getPage(pageRequestUrl)
                }

                DocumentCache.put(cacheKey, doc)
                parseMangaList(doc)
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getMangaListFromPath error for path $path", e)
                emptyList()
            }
        }
    }

    /**
     * Lấy truyện đề xuất cùng thể loại, bỏ truyện hiện tại
     */
    internal suspend fun getRecommended(genres: List<Genre>, currentId: String): List<Show> {
        return withContext(Dispatchers.IO) {
            try {
                val genre = genres.firstOrNull() ?: return@withContext emptyList()
                getMangaListFromPath("/${genre.id}").filter { it.id != currentId }
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getRecommended error", e)
                emptyList()
            }
        }
    }

    override suspend fun getTvShows(page: Int): List<TvShow> {
        return getMangaNew(page)
    }

    override suspend fun getTvShow(id: String): TvShow {
        return getTvShowDetail(id)
        return withContext(Dispatchers.IO) {
            try {
                // Lấy thông tin cơ bản của truyện từ comic details page
                val cleanId = if (id.endsWith(".html")) id.removeSuffix(".html") else id
                val mangaUrl = BASE_URL + cleanId + ".html"

                val doc = retryWithCloudflareHandling {
                    service.getPage(mangaUrl)
                }
                
                val title = doc.selectFirst("h1.news_title")?.text().orEmpty()
                val posterUrl = doc.selectFirst("div.book_avatar img")?.let { img ->
                    val src = img.attr("src")
                    val dataSrc = img.attr("data-src")
                    val dataFb = img.attr("data-fb")
                    val dataOriginal = img.attr("data-original")
                    val dataNi = img.attr("data-ni")
                    src.ifEmpty { dataSrc.ifEmpty { dataFb.ifEmpty { dataOriginal.ifEmpty { dataNi } } } }
                }.orEmpty()

                // Lấy thông tin từ div.broadcast-item (Trạng thái, Tác giả, Nhóm dịch)
                var status: Show.Status? = null
                var authors = mutableListOf<String>()
                var translators = mutableListOf<String>()

                // Tìm tất cả div.broadcast-item trước khi duyệt chúng
                val broadcastItems = doc.select("div.broadcast-item")

                // Duyệt qua các div.broadcast-item
                broadcastItems.forEach { item ->
                    val label = item.selectFirst("span.label")?.text() ?: ""
                    val ones = item.select("span.ones")

                    // Parse theo từng label
                    when {
                        label.contains("Trạng thái:", ignoreCase = true) -> {
                            // Lấy text từ span.ones đầu tiên (có class color-1)
                            val statusText = ones.firstOrNull()?.text()?.trim() ?: ""
                            status = when {
                                statusText.contains("Đang tiến hành", ignoreCase = true) -> Show.Status.ONGOING
                                statusText.contains("Hoàn Thành", ignoreCase = true) ||
                                        statusText.contains("Hoàn thành", ignoreCase = true) -> Show.Status.COMPLETED
                                else -> null
                            }
                        }
                        else -> {
                            // Lấy tất cả span.ones có link tới tac-gia hoặc nhom-dich
                            ones.select("a").forEach { link ->
                                val href = link.attr("href")
                                val linkText = link.text().trim()

                                if (href.contains("/tac-gia/")) {
                                    if (linkText.isNotEmpty()) {
                                        authors.add(linkText)
                                    }
                                } else if (href.contains("/nhom-dich/")) {
                                    if (linkText.isNotEmpty()) {
                                        translators.add(linkText)
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Parse genres từ div.list-tags hoặc div.list01
                val genreElements = doc.select("div.list-tags p.blue, div.list01 li.kind p.name01")
                val genres = genreElements.map { it.text() }.filter { it.isNotEmpty() }
                val genreList = genres.map { Genre("the-loai/${it.lowercase().replace(" ", "-")}", it) }
                
                // Lấy rating
                val rating = doc.selectFirst("#avgrate")?.text()?.toDoubleOrNull() ?: 0.0
                
                TvShow(
                    id = cleanId,
                    title = title,
                    poster = posterUrl,
                    banner = posterUrl,
                    overview = "",  // No description in new layout
                    genres = genreList,
                    rating = if (rating > 0) rating else null,
                    seasons = emptyList(),
                    cast = emptyList(),
                    releasedEpisodesStatus = status?.name,
                    released = "",  // No released date in new layout
                    recommendations = getRecommended(genreList, cleanId),
                )
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getTvShow error", e)
                throw e
            }

        }
    }
    
    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode> {
        return this.truyenQQEpisodesBySeason(seasonId)
        return withContext(Dispatchers.IO) {
            try {
                // seasonId là chapter-slug, dùng nó để lấy nội dung chapter (danh sách ảnh)
                val doc = retryWithCloudflareHandling {
                    service.getChapterContent("", seasonId)
                }

                // Extract images từ chapter
                val imageUrls = mutableListOf<String>()

                // Thử lấy từ div.run-data (data về list ảnh trong chapter view)
                val runData = doc.selectFirst("div.run-data")
                if (runData != null) {
                    runData.select("img[data-src]").forEach { element ->
                        val src = element.attr("data-src").takeIf { it.isNotEmpty() }
                            ?: element.attr("src")
                        if (src.isNotEmpty()) {
                            imageUrls.add(src)
                        }
                    }
                }

                // Fallback: chọn tất cả img với data-src từ page
                if (imageUrls.isEmpty()) {
                    doc.select("img[data-src*='jpg'], img[data-src*='png'], img[data-src*='jpeg']").forEach { element ->
                        val src = element.attr("data-src")
                        if (src.isNotEmpty()) {
                            imageUrls.add(src)
                        }
                    }
                }

                // Return single Episode với imageUrls
                listOf(Episode(
                    id = seasonId,
                    number = 1,
                    title = "Chapter"
                ))
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getEpisodesBySeason error", e)
                emptyList()
            }
        }
    }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> {
        return videoType.getServers(id)
        return withContext(Dispatchers.IO) {
            try {
                // id ở đây là: {chapter-slug}|{image-url}
                val idParts = id.split("|", limit = 2)
                if (idParts.size < 2) {
                    Log.e("TruyenQQProvider", "Invalid id format: $id")
                    return@withContext emptyList()
                }

                val chapterSlug = idParts[0]
                val imageUrl = idParts[1]

                // Extract chapter signature from URL
                // Format: https://.../{fullchaptername}/{number}.jpg
                val parts = imageUrl.split("/")
                val signature = if (parts.size >= 2) {
                    // Lấy signature từ URL: phần ở vị trí parts.size - 2
                    if (parts.size > 2) {
                        parts[parts.size - 2]
                    } else {
                        // Fallback: dùng chapterSlug
                        chapterSlug
                    }
                } else {
                    // Ultimate fallback
                    chapterSlug
                }

                val servers = listOf(
                    Video.Server(
                        id = "$chapterSlug|$imageUrl|$signature",
                        name ="TruyenQQ",
                        src = signature.take(20)  // Show first 20 chars of signature
                    )
                )
                servers
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getServers error", e)
                emptyList()
            }
        }
    }

    override suspend fun getVideo(server: Video.Server): Video {
        return getVideoForServer(server)
        return withContext(Dispatchers.IO) {
            try {
                // id format là {chapterSlug}|{imageUrl}|{signature}
                val idParts = server.id.split("|", limit = 3)
                
                if (idParts.size >= 2) {
                    val chapterSlug = idParts[0]
                    val imageUrl = idParts[1]
                    
                    // Video.id chứa chapterSlug, Video.url chứa imageUrl
                    // signature được embed trong imageUrl nên không cần lưu riêng
                    Video(source = imageUrl)
                } else {
                    // Fallback format hoặc invalid
                    val video = Video(source = server.id)
                    video
                }
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getVideo error", e)
                throw e
            }
        }
    }

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        return searchTruyenQQ(query, page)
        return withContext(Dispatchers.IO) {
            try {
                val doc = retryWithCloudflareHandling {
                    service.search(
                        query = query,
                        type = 0,
                        page = page
                    )
                }

                // Parse search results
                val selectors = listOf(
                    // Homepage structure: ul.list_grid.grid > li
                    // Search/Category structure: div#main_homepage ul.list_grid.grid > li
                    // Search/Category structure: ul > li with div.search_avatar
                    "ul.list_grid.grid > li", // Most specific
                    "ul.list_grid > li", // Less specific
                    "li:has(div.book_avatar):has(div.book_info)", // Generic li with required children
                    // Try with parent container for category/search pages
                    "div#main_homepage ul.list_grid.grid > li",
                    "div#main_homepage ul.list_grid > li",
                    "div.list_grid_out ul.list_grid.grid > li",
                    "div.list_grid_out ul.list_grid > li",
                    // Newer search/category structure (search results, tag pages, etc.)
                    "li:has(div.search_avatar)",
                    "div#main_homepage li:has(div.search_avatar)",
                    // Very loose fallbacks for containers without explicit grid classes
                    "ul li:has(div.search_avatar)",
                    // Fallback to any li that has a link to a comic page
                    "li:has(a[href*='/truyen-tranh/'])"
                )

                var mangaList = emptyList<AppAdapter.Item>()

                for (selector in selectors) {
                    val mangaItems = doc.select(selector)

                    Log.d("TruyenQQProvider", "Trying selector '$selector': found ${mangaItems.size} items")

                    if (mangaItems.isNotEmpty()) {
                        val parsedItems =
                            mangaItems.mapIndexedNotNull { index, item -> val parsed = parseMangaItem(item)
                                if (parsed == null) {
                                    val html = item.html()
                                    Log.d(
                                        "TruyenQQProvider",
                                        "Failed to parse item at index $index with selector '$selector'. HTML: ${
                                            html.take(
                                                200
                                            )
                                        }"
                                    )
                                }
                                parsed
                            }
                        if (parsedItems.isNotEmpty()) {
                            Log.d(
                                "TruyenQQProvider",
                                "Parsed ${parsedItems.size} items from ${mangaItems.size} elements using selector '$selector'"
                            )
                            // Apply age filtering to results
                            val filtered = parsedItems.filterAppropriate()
                            if (filtered.size < parsedItems.size) {
                                Log.d(
                                    "TruyenQQProvider",
                                    "Filtered out ${parsedItems.size - filtered.size} items due to explicit content"
                                )
                            }
                            mangaList = (filtered)
                        }
                    }
                }

                mangaList
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "search error", e)
                emptyList()
            }
        }
    }

    override suspend fun getGenre(id: String, page: Int): Genre {
        return this.truyenQQGenre(id, page)
        return withContext(Dispatchers.IO) {
            try {
                val endpoint = "the-loai/"
                
                // Extract ID từ URL nếu cần
                val categoryId = if (id.startsWith("http")) {
                    id.substringAfter("/the-loai/").substringBefore(".html").substringBefore("?")
                } else {
                    id
                }
                
                val doc = retryWithCloudflareHandling {
                    service.getCategoryList(
                        category = endpoint + categoryId,
                        id = null,
                        page = page,
                        status = null,
                        country = null
                    )
                }
                
                val shows = parseMangaList(doc)
                
                // Apply age filtering at Provider level
                val appropriateShows = shows.filterAppropriate()
                
                Genre(
                    id = categoryId,
                    name = categoryId,
                    shows = appropriateShows
                )
            } catch (e: Exception) {
                Log.e("TruyenQQProvider", "getGenre error", e)
                Genre(id = id, name = id, shows = emptyList())
            }
        }
    }

    override suspend fun getPeople(id: String, page: Int): People {
        // People functionality not supported by TruyenQQ
        return People(id = id, name = id)
    }

    override suspend fun getMovie(id: String): Movie {
        return Movie(id = id, title = "Not supported")
    }

    override suspend fun getMovies(page: Int): List<Movie> {
        return emptyList()
    }

    override val displayName: String get() {
        val remoteConfig = Firebase.remoteConfig
        val domainName = remoteConfig.getString("truyenqq_provider_name")
        return domainName.takeIf { it.isNotEmpty() } ?: "TruyenNe"
    }

    override suspend fun getRealTVShows(page: Int): List<TvShow> {
        return emptyList()
    }

    override suspend fun getCinemaMovies(page: Int): List<Movie> {
        return emptyList()
    }

    override suspend fun getAnimeMovies(page: Int): List<Show> {
        return emptyList()
    }
}
