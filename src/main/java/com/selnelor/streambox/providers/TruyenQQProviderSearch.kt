/*
 * Turns a query and page into list items for TruyenQQProvider. A blank query builds a genre list
 * from the home page, which is taken from DocumentCache or fetched and cached, and puts four fixed
 * quick entries in front of it. Any other query first warms the "home" cache entry, waits four
 * seconds, then fetches the search page through retryWithCloudflareHandling and hands it to
 * parseMangaList. On page 1, a near-empty body gets one retry on a different path. Coroutine
 * cancellation is rethrown, and any other exception gives an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Genre
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import org.jsoup.Jsoup
import java.net.URLEncoder

/**
 * Search for TruyenQQProvider: a blank query returns the genre list,
 * otherwise the search results for the given page.
 */

internal suspend fun searchTruyenQQ(
    query: String,
    page: Int,
): List<AppAdapter.Item> {
    // Both branches run inside this try, so a failed home fetch in the genre branch also ends in
    // an empty list rather than an exception.
    return try {
        if (query.isBlank()) {
            // Prefer home page section ".book_tags_content"; fallback to ".book_tags.hidden_menu"
            val document =
                TruyenQQProvider.DocumentCache.get("home", isHome = true)
                    ?: TruyenQQProvider
                        .retryWithCloudflareHandling {
                            Jsoup.connect("${TruyenQQProvider.MAIN_URL}/").timeout(20000).get()
                        }.also { doc ->
                            TruyenQQProvider.DocumentCache.put("home", doc)
                        }

            val section1 = document.select("div.book_tags_content a[href*='/the-loai/']")
            val section2 = document.select("div.hidden_menu.book_tags a[href*='/the-loai/']")
            // The first selector wins whenever it matches anything; the hidden menu is used only
            // when it matches nothing.
            val genreLinks = if (section1.isNotEmpty()) section1 else section2

            // Build genre list until reaching an item titled 'Phim lẻ' / 'Phim bộ'
            val parsed =
                genreLinks
                    .takeWhile { a ->
                        val title = a.attr("title").ifEmpty { a.text() }.lowercase()
                        // takeWhile stops at the first link whose title or text matches, so every
                        // link after it is dropped as well.
                        !(
                            title.contains("phim lẻ") ||
                                title.contains("phim bộ") ||
                                title.contains("phim le") ||
                                title.contains("phim bo") ||
                                title == "phim lẻ" ||
                                title == "phim bộ" ||
                                title == "phim le" ||
                                title == "phim bo"
                        )
                    }.mapNotNull { a ->
                        val href = a.attr("href")
                        if (!href.contains("/the-loai/")) return@mapNotNull null
                        // Example: href "/the-loai/action.html?p=2" gives rawPath "action" and id
                        // "the-loai/action"; distinctBy then keeps the first genre for each id.
                        val rawPath = href.substringAfter("/the-loai/").substringBefore(".html").substringBefore("?")
                        if (rawPath.isEmpty()) return@mapNotNull null
                        val titleRaw = a.attr("title").ifEmpty { a.text() }
                        if (titleRaw.isEmpty()) return@mapNotNull null
                        // Drops genres whose title the provider's shouldFilterOut rule flags.
                        if (TruyenQQProvider.shouldFilterOut("", listOf(titleRaw))) return@mapNotNull null
                        Genre(id = "the-loai/$rawPath", name = titleRaw)
                    }.distinctBy { it.id }

            // These quick entries always come first and are returned even if no genre links were
            // parsed.
            val quick =
                listOf(
                    Genre(id = "top-ngay", name = "Top Ngày"),
                    Genre(id = "top-tuan", name = "Top Tuần"),
                    Genre(id = "top-thang", name = "Top Tháng"),
                    Genre(id = "truyen-ngau-nhien", name = "Ngẫu Nhiên"),
                )
            // Returns from the whole function, so the search path below never runs for a blank
            // query.
            return (quick + parsed)
        }

        // Pre-fetch homepage to warm cookies (best-effort) and cache it for later reuse
        try {
            val cachedHome = TruyenQQProvider.DocumentCache.get("home", isHome = true)
            if (cachedHome != null) {
                Log.d("TruyenQQProvider", "Using cached home page for cookies")
            } else {
                val doc =
                    TruyenQQProvider.retryWithCloudflareHandling {
                        TruyenQQProvider.searchDocHome()
                    }
                TruyenQQProvider.DocumentCache.put("home", doc)
            }
        } catch (e: Exception) {
            Log.d("TruyenQQProvider", "Pre-fetch home for cookies", e)
        }

        Log.d("TruyenQQProvider", "Adding 4s delay before search request (page $page) to avoid rate limiting")
        delay(4000)

        // TruyenQQ Search: GET với URL format: /tim-kiem/trang-{page}.html?q={keyword}
        val searchUrl = "/tim-kiem/trang-$page.html?q=" + URLEncoder.encode(query, "UTF-8")
        // URL encoding turns spaces into "+", so the query "one piece" on page 2 gives
        // "/tim-kiem/trang-2.html?q=one+piece".
        Log.d("TruyenQQProvider", "Searching with GET URL: query='$query', page=$page, url='$searchUrl'")

        val document =
            TruyenQQProvider.retryWithCloudflareHandling {
                TruyenQQProvider.searchDocGet(searchUrl)
            }
        Log.d("TruyenQQProvider", "Received HTML document, title: ${document.title()}")
        val bodyHtml = document.body().html()
        Log.d("TruyenQQProvider", "HTML body length: ${bodyHtml.length} chars")

        // Kiểm tra có body hợp lệ
        if (bodyHtml.length < 100) {
            // A body under 100 characters is treated as an empty or redirected response instead of
            // being parsed.
            Log.w(
                "TruyenQQProvider",
                "Response body quá ngắn hoặc rỗng (${bodyHtml.length} chars). Có thể server redirect hoặc trả về response rỗng.",
            )
            Log.w("TruyenQQProvider", "Body preview: ${bodyHtml.take(500)}")

            // Thử lại với URL format thay thế (không có "/trang-1.html" cho page 1)
            val altPath =
                if (page == 1) {
                    "/tim-kiem.html?q=" + URLEncoder.encode(query, "UTF-8")
                } else {
                    searchUrl
                }
            if (altPath != searchUrl) {
                Log.d("TruyenQQProvider", "Thử lại với URL thay thế: $altPath")
                val retryDoc =
                    TruyenQQProvider.retryWithCloudflareHandling {
                        TruyenQQProvider.retryDocGet(altPath)
                    }
                val retryBodyHtml = retryDoc.body().html()
                Log.d("TruyenQQProvider", "Retry HTML body length: ${retryBodyHtml.length} chars")
                // The retried body must be over 100 characters; a body of exactly 100 falls
                // through to the empty result.
                if (retryBodyHtml.length > 100) {
                    val result = TruyenQQProvider.parseMangaList(retryDoc)
                    Log.d("TruyenQQProvider", "Search result từ retry: ${result.size} items (page $page)")
                    return result
                }
            }
            Log.w("TruyenQQProvider", "Không thể parse search results - response body rỗng")
            return emptyList()
        }

        // Reached only when the first response had a body of at least 100 characters.
        val result = TruyenQQProvider.parseMangaList(document)
        Log.d("TruyenQQProvider", "Search result: ${result.size} items (page $page)")
        result
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it reaches the caller instead of being caught by the general
        // handler below and turned into an empty list.
        throw e
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "search error", e)
        emptyList()
    }
}
