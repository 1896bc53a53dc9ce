/*
 * Keeps cookies in memory, keyed by the URL's registrable domain, or by the host when there is
 * none. Sibling subdomains therefore share a bucket, but Cookie.matches still filters cookies per
 * URL on load. Both methods are synchronized on the jar, and the store lasts only as long as the
 * instance.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class TruyenQQCookieJar : CookieJar {
    private val cookieStore = mutableMapOf<String, MutableList<Cookie>>()

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val domain = url.topPrivateDomain() ?: url.host
        val cookies = cookieStore[domain] ?: emptyList()
        val now = System.currentTimeMillis()
        // Expired cookies are filtered out on read but stay in the store.
        val activeCookies = cookies.filter { it.expiresAt > now && it.matches(url) }
        Log.d("TruyenQQProvider", "Cookies loaded for $domain: ${activeCookies.size} cookies")
        return activeCookies
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val domain = url.topPrivateDomain() ?: url.host
        val currentCookies = cookieStore[domain]?.toMutableList() ?: mutableListOf()
        for (cookie in cookies) {
            // Replacement is keyed on name and domain only. A new cookie with the same name and
            // domain but a different path overwrites the old one.
            val index = currentCookies.indexOfFirst { it.name == cookie.name && it.domain == cookie.domain }
            if (index >= 0) {
                currentCookies[index] = cookie
            } else {
                currentCookies.add(cookie)
            }
        }
        cookieStore[domain] = currentCookies
        Log.d("TruyenQQProvider", "Cookies saved for $domain: ${currentCookies.size} cookies")
    }
}
