/*
 * Builds a new OkHttpClient on each invocation, with header and logging interceptors, a cookie jar
 * and 30-second timeouts.
 */
package com.selnelor.streambox.providers

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

private object TruyenQQProviderHttpClient : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val logger = HttpLoggingInterceptor().apply {
            // Level NONE keeps the logging interceptor silent.
            level = HttpLoggingInterceptor.Level.NONE
        }

        return OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor("Mobile"))
            .cookieJar(TruyenQQCookieJar())
            .addInterceptor(logger)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
