/*
 * Rewrites each outgoing request before it is sent. Browsing paths go through the provider's
 * RateLimiter unless they also match a reading pattern. Every request gets a fixed User-Agent,
 * Vietnamese Accept-Language and an Accept value chosen by path. Calls under /frontend/ also get
 * X-Requested-With and a Referer rebuilt from the path or form body. Responses for /tim-kiem paths
 * are logged in detail.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * TruyenQQ Interceptor
 * Handles headers, rate limiting, referer tracking, and FormBody category extraction.
 */
class TruyenQQInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val path = originalRequest.url.encodedPath
        // Reading wins: a path that matches both pattern lists skips the rate limiter.
        val isReadingPage = TruyenQQProvider.readingPagePatterns.any { pattern ->
            path.contains(pattern)
        }

        val isBrowsingPage = TruyenQQProvider.browsingPagePatterns.any { pattern ->
            if (pattern == "/") path == "/" else path.contains(pattern)
        }

        if (isBrowsingPage && !isReadingPage) {
            // Runs before chain.proceed, so any wait it imposes delays this request.
            TruyenQQProvider.RateLimiter.checkAndWait()
        } else if (isReadingPage) {
            Log.d("TruyenQQProvider", "Skipping rate limit for reading page: $path")
        }

        // header() replaces existing values, so any User-Agent or Accept-Language set by the
        // caller is overwritten.
        val builder = originalRequest.newBuilder()
            .header(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
            )
            .header("Accept-Language", "vi-VN,vi;q=0.9,en;q=0.8")

        val isFrontendRequest = path.contains("/frontend/")
        builder.header(
            "Accept",
            if (isFrontendRequest) "*/*" else "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"
        )

        // Stripping the trailing slash avoids a double slash in the "$baseUrl/..." strings below.
        val baseUrl = TruyenQQProvider.BASE_URL.removeSuffix("/")

        // This also covers search pages outside /frontend/. For /frontend/ requests, the Referer
        // set below replaces it.
        if (path.contains("/tim-kiem")) {
            builder.header("Referer", "$baseUrl/tim-kiem.html")
        }

        if (isFrontendRequest) {
            builder.header("X-Requested-With", "XMLHttpRequest")
            
            // Branches are tested in order. For example, "/frontend/chapter/12/34" gives
            // "$baseUrl/truyen-tranh/comic-12-chap-34.html". A path containing both "/search" and
            // "/chapter/" takes the search branch.
            val referer = when {
                path.contains("/search") -> "$baseUrl/tim-kiem.html"
                path.contains("/category") -> {
                    val categoryId = extractCategoryId(originalRequest.body)
                    if (categoryId != null) {
                        "$baseUrl/the-loai/$categoryId.html"
                    } else {
                        "$baseUrl/"
                    }
                }
                // matches() needs the whole path to fit. A trailing slash or extra segments fall
                // through to the looser branches below.
                path.matches(Regex("/frontend/comic/\\d+/chapters")) -> {
                    val comicId = path.substringAfter("/comic/").substringBefore("/chapters")
                    "$baseUrl/truyen-tranh/comic-$comicId"
                }
                path.matches(Regex("/frontend/chapter/\\d+/\\d+")) -> {
                    val parts = path.substringAfter("/chapter/").split("/")
                    if (parts.size >= 2) {
                        "$baseUrl/truyen-tranh/comic-${parts[0]}-chap-${parts[1]}.html"
                    } else {
                        "$baseUrl/"
                    }
                }
                // Looser matches for other comic and chapter paths
                path.contains("/comic/") && path.contains("/chapters") -> {
                    // For "/frontend/comic/12/chapters/x", the text after "/comic/" is cut at
                    // "/chapters", leaving "12".
                    val comicId = path.substringAfter("/comic/").substringBefore("/chapters")
                    "$baseUrl/truyen-tranh/comic-$comicId"
                }
                path.contains("/chapter/") -> {
                    // For a single segment such as "/x/chapter/5", parts is ["5"], so the site
                    // root is used.
                    val parts = path.substringAfter("/chapter/").split("/")
                    if (parts.size >= 2) {
                        "$baseUrl/truyen-tranh/comic-${parts[0]}-chap-${parts[1]}.html"
                    } else {
                        "$baseUrl/"
                    }
                }
                else -> "$baseUrl/"
            }
            
            builder.header("Referer", referer)
        }

        val request = builder.build()
        val response = chain.proceed(request)

        // The builder never changes the URL, so this path is the original one. contentLength() is
        // -1 when the length is unknown.
        if (request.url.encodedPath.contains("/tim-kiem")) {
            val contentLength = response.body?.contentLength() ?: -1L
            Log.d("TruyenQQProvider", "Search response: code=${response.code}, content-length=$contentLength, url=${response.request.url}")
            if (response.isRedirect) {
                Log.d("TruyenQQProvider", "Search response is redirect to: ${response.header("Location")}")
            }
            Log.d("TruyenQQProvider", "Search response headers: ${response.headers.toMultimap()}")
        }

        return response
    }

    /**
     * A "category" field is preferred and used as is. An "id" field is prefixed instead, so id=7
     * gives "category-7" and the Referer "$baseUrl/the-loai/category-7.html". A missing or
     * non-form body, or any exception, yields null, and the caller then falls back to the site
     * root.
     */
    private fun extractCategoryId(body: okhttp3.RequestBody?): String? {
        return try {
            if (body is okhttp3.FormBody) {
                // Check for 'category' key
                var idValue: String? = null
                for (i in 0 until body.size) {
                    if (body.name(i) == "category") {
                        idValue = body.value(i)
                        break
                    }
                }
                // Otherwise check for 'id' key
                if (idValue == null) {
                    for (i in 0 until body.size) {
                        if (body.name(i) == "id") {
                            idValue = "category-${body.value(i)}"
                            break
                        }
                    }
                }
                idValue
            } else null
        } catch (e: Exception) {
            null
        }
    }
}
