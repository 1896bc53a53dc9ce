/*
 * Rewrites the host of each request passing through OkHttp to the Firebase Remote Config value
 * "host_url", falling back to AppProvider.API_DOMAIN when that value is empty.
 */
package com.selnelor.streambox.providers.api

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.providers.AppProvider
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The host is read on every call, so a newly activated config value takes effect without
        // rebuilding the client.
        val hostUrl = Firebase.remoteConfig.getString("host_url")

        val request = chain.request()
        val newUrl = request.url.newBuilder()
            .host(hostUrl.ifEmpty { AppProvider.API_DOMAIN })
            .build()

        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
