/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed User-Agent and App-Version
 * headers, the agency code from UserPreferences and the platform given to the constructor, then
 * passes it down the chain.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.utils.UserPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(
    private val devicePlatform: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request: Request = original.newBuilder()
            .header(
                "User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/129.0.0.0 Safari/537.36"
            )
            .header("App-Version", "4.2.1")
            .header("Agency-Code", UserPreferences.agencyCode ?: "1")
            .header("X-Device-Platform", devicePlatform)
            .build()
        return chain.proceed(request)
    }
}
