/*
 * Builds a Retrofit client for a backend whose host is read from Firebase Remote Config, runs most
 * calls through a retry loop, and publishes subscription info to observers through a shared flow.
 * A public wrapper such as checkUpdateInfo switches to Dispatchers.IO and calls retryWithBackoff.
 * That loop calls the lazily built service, whose OkHttp chain adds BaseUrlInterceptor, a platform
 * header and longer timeouts for some URLs. Callers must set applicationContext before the first
 * service access, because the platform header and the process restart both depend on it. When
 * retries run out on errors that name the API host, the retry loop restarts the process, guarded
 * by a flag in UserPreferences.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.models.NotificationInfo
import com.selnelor.streambox.models.NotificationsWrapper
import com.selnelor.streambox.models.QRInfo
import com.selnelor.streambox.models.QRRequestBody
import com.selnelor.streambox.models.RInfo
import com.selnelor.streambox.models.RRequestBody
import com.selnelor.streambox.models.SubInfo
import com.selnelor.streambox.models.SubInitialize
import com.selnelor.streambox.models.UpdateInfo
import com.selnelor.streambox.providers.api.BaseUrlInterceptor
import com.selnelor.streambox.utils.UserPreferences
import com.jakewharton.processphoenix.ProcessPhoenix
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

object AppProvider {

    /**
     * Remote Config is read again on every access, and an empty value falls back to the built-in
     * host, so callers always get a non-empty domain.
     */
    val APP_DOMAIN: String get() = Firebase.remoteConfig.getString("app_domain").ifEmpty { "media-host.example" }
    val API_DOMAIN: String get() = Firebase.remoteConfig.getString("api_domain").ifEmpty { "api.media-host.example" }

    /**
     * A replay of 1 gives each new collector the latest SubInfo, and DROP_OLDEST with 64 extra
     * slots means emit never suspends on a slow collector.
     */
    private val _subSharedFlow = MutableSharedFlow<SubInfo>(1, 64, BufferOverflow.DROP_OLDEST)
    /**
     * Each collector drops consecutive SubInfo values that are equal by equals(), so re-emitting
     * unchanged info does not notify it again.
     */
    val subSharedFlow: Flow<SubInfo> = _subSharedFlow.asSharedFlow().distinctUntilChanged()

    suspend fun emitSubInfo(info: SubInfo) = _subSharedFlow.emit(info)

    /**
     * Read only when build() runs. Because service is lazy, the base URL is fixed from API_DOMAIN
     * at first use.
     */
    private val URL get() = "https://$API_DOMAIN/"

    interface AppService {

        @GET("update")
        suspend fun checkUpdate(@Query("version") version: String): UpdateInfo

        @POST("vp")
        suspend fun getRInfo(@Body request: RRequestBody): RInfo

        @POST("vp/processed")
        suspend fun postRInfo(@Body request: RInfo): Any

        @GET("sub/initialize")
        suspend fun initialize(@Query("level") level: Int): SubInitialize

        @GET("sub/info/{token}")
        suspend fun subInfo(@Path("token") token: String, @Query("level") level: Int): SubInfo

        @POST("sub/qr")
        suspend fun fetchQR(@Body request: QRRequestBody): QRInfo

        @GET("notifications")
        suspend fun checkNotification(): NotificationsWrapper

        companion object {
            /**
             * Interceptors run in the order they are added: BaseUrlInterceptor, the platform
             * header, logging, then the timeout override.
             */
            fun build(): AppService {
                val logging = HttpLoggingInterceptor()
                // With level NONE the logging interceptor passes requests through without writing
                // anything.
                logging.level = HttpLoggingInterceptor.Level.NONE
                // If applicationContext is still null when this runs, isTV is false and every
                // request is tagged "Mobile" for the life of the service.
                val isTV = applicationContext?.packageManager?.hasSystemFeature("android.software.leanback") == true
                val platform = if (isTV) "TV" else "Mobile"
                val client = OkHttpClient.Builder()
                    .addInterceptor(BaseUrlInterceptor())
                    // Tags every request with the device platform
                    .addInterceptor(Interceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("X-Platform", platform).build())
                    })
                    .addInterceptor(logging)
                    .addInterceptor(CustomTimeoutInterceptor())
                    .build()
                return Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(AppService::class.java)
            }
        }
    }

    /**
     * Matches "vp" anywhere in the full URL string, host and query included, so both the vp and
     * vp/processed endpoints get 30-second connect, read and write timeouts. Any other URL that
     * happens to contain those letters gets them too.
     */
    class CustomTimeoutInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return if (request.url.toString().contains("vp")) {
                chain.withConnectTimeout(30, TimeUnit.SECONDS)
                    .withReadTimeout(30, TimeUnit.SECONDS)
                    .withWriteTimeout(30, TimeUnit.SECONDS)
                    .proceed(request)
            } else chain.proceed(request)
        }
    }

    /**
     * Built once on first access. Kotlin's default lazy is synchronized, so concurrent first calls
     * share a single instance.
     */
    internal val service by lazy { AppService.build() }
    /**
     * Evaluated on every call, so switching UserPreferences.currentProvider changes the level sent
     * with the next request. Any provider not listed maps to 3.
     */
    private val level get() = when (UserPreferences.currentProvider) {
        is XProvider -> 1
        is KProvider -> 2
        is TruyenQQProvider -> 4
        else -> 3
    }

    /**
     * Used for TV detection in build() and as the target of ProcessPhoenix restarts. While it is
     * null, neither of these works, though errors are still thrown.
     */
    var applicationContext: Application? = null

    /**
     * Makes at most maxRetries + 1 attempts. With the defaults, a 5xx error waits 1000, 2000, then
     * 4000 ms between the four attempts, each wait capped at maxDelayMillis, and the fourth
     * failure is rethrown.
     */
    internal suspend fun <T> retryWithBackoff(
        maxRetries: Int = 3,
        initialDelayMillis: Long = 1000,
        maxDelayMillis: Long = 10000,
        block: suspend () -> T
    ): T {
        var lastException: Throwable? = null
        var currentDelay = initialDelayMillis
        // The return inside this inline lambda exits retryWithBackoff itself, ending the loop on
        // the first success.
        repeat(maxRetries + 1) { attempt ->
            try {
                return block()
            } catch (e: HttpException) {
                lastException = e
                // HttpException is not an IOException, but the three specific network exceptions
                // below are. They must stay above the IOException catch or they would never be
                // reached.
                val code = e.code()
                
                // Handle Rate Limiting (429) specifically
                if (code == 429 && attempt < maxRetries) {
                    // Default delay for rate limit: 11 seconds
                    var delayToWait = 11000L
                    
                    // Retry-After is parsed only as whole seconds. A date value or a missing
                    // header gives null and keeps the 11 s default, so Retry-After 30 waits 30000
                    // ms while 5 still waits 11000 ms.
                    try {
                        // Try to get Retry-After header
                        val retryAfter = e.response()?.raw()?.headers?.get("Retry-After")?.toLongOrNull()
                        if (retryAfter != null) {
                            val retryAfterMillis = retryAfter * 1000
                            // Use server suggestion if it's longer than our default 11s, otherwise keep 11s
                            delayToWait = if (retryAfterMillis > 11000) retryAfterMillis else 11000L
                        }
                    } catch (ex: Exception) {}
                    
                    // This wait is not capped by maxDelayMillis and does not double currentDelay,
                    // so a later 5xx resumes the backoff where it left off.
                    delay(delayToWait)
                    // Don't increment backoff multiplier for rate limits, just retry after the wait
                } 
                else if (code in 500..599 && attempt < maxRetries) {
                    // Only server errors get exponential backoff. Other 4xx codes, and a 429 on
                    // the last attempt, fall to the else branch and are rethrown at once.
                    delay(currentDelay.coerceAtMost(maxDelayMillis))
                    currentDelay *= 2
                } 
                else {
                    throw e
                }
            } catch (e: UnknownHostException) {
                // Handle DNS resolution failures
                lastException = e
                // Host matching relies on the exception message. A null message counts as
                // non-critical, so the error is just rethrown after the retries.
                val isCriticalDomain = e.message?.let { msg ->
                    msg.contains("api.media-host.example") || 
                    msg.contains(API_DOMAIN) ||
                    msg.contains("media-host.example")
                } ?: false

                if (attempt < maxRetries) {
                    // Retry on first attempts
                    delay(currentDelay.coerceAtMost(maxDelayMillis))
                    currentDelay *= 2
                } else if (isCriticalDomain) {
                    // After all retries fail for critical domain, restart once
                    if (!UserPreferences.hasRestartedForNetworkError) {
                        // The flag is set before triggerRebirth, so later exhausted failures skip
                        // the restart while the flag stays true. The exception is thrown either
                        // way.
                        UserPreferences.hasRestartedForNetworkError = true
                        applicationContext?.let { app ->
                            ProcessPhoenix.triggerRebirth(app)
                        }
                    }
                    throw e
                } else {
                    throw e
                }
            } catch (e: SocketTimeoutException) {
                // Handle connection timeouts
                lastException = e
                // Same retry and one-time restart rule as for DNS failures above, applied to
                // timeouts.
                val isCriticalDomain = e.message?.let { msg ->
                    msg.contains("api.media-host.example") || 
                    msg.contains(API_DOMAIN) ||
                    msg.contains("media-host.example")
                } ?: false

                if (attempt < maxRetries) {
                    // Retry on first attempts
                    delay(currentDelay.coerceAtMost(maxDelayMillis))
                    currentDelay *= 2
                } else if (isCriticalDomain) {
                    // After all retries fail for critical domain, restart once
                    if (!UserPreferences.hasRestartedForNetworkError) {
                        UserPreferences.hasRestartedForNetworkError = true
                        applicationContext?.let { app ->
                            ProcessPhoenix.triggerRebirth(app)
                        }
                    }
                    throw e
                } else {
                    throw e
                }
            } catch (e: ConnectException) {
                // Handle refused connections
                lastException = e
                // Same retry and one-time restart rule, applied to refused connections.
                val isCriticalDomain = e.message?.let { msg ->
                    msg.contains("api.media-host.example") || 
                    msg.contains(API_DOMAIN) ||
                    msg.contains("media-host.example")
                } ?: false

                if (attempt < maxRetries) {
                    // Retry on first attempts
                    delay(currentDelay.coerceAtMost(maxDelayMillis))
                    currentDelay *= 2
                } else if (isCriticalDomain) {
                    // After all retries fail for critical domain, restart once
                    if (!UserPreferences.hasRestartedForNetworkError) {
                        UserPreferences.hasRestartedForNetworkError = true
                        applicationContext?.let { app ->
                            ProcessPhoenix.triggerRebirth(app)
                        }
                    }
                    throw e
                } else {
                    throw e
                }
            } catch (e: IOException) {
                // Handle other IO exceptions (network issues)
                lastException = e
                val isCriticalDomain = e.message?.let { msg ->
                    msg.contains("api.media-host.example") || 
                    msg.contains(API_DOMAIN) ||
                    msg.contains("media-host.example")
                } ?: false
                // Unlike the specific branches above, a generic IOException triggers the restart
                // only when its message names a critical host and also looks like a DNS failure.
                val isDnsError = e.message?.let { msg ->
                    msg.contains("Unable to resolve host") ||
                    msg.contains("No address associated with hostname")
                } ?: false

                if (attempt < maxRetries) {
                    delay(currentDelay.coerceAtMost(maxDelayMillis))
                    currentDelay *= 2
                } else if (isCriticalDomain && isDnsError) {
                    // After all retries fail for critical domain, restart once
                    if (!UserPreferences.hasRestartedForNetworkError) {
                        UserPreferences.hasRestartedForNetworkError = true
                        applicationContext?.let { app ->
                            ProcessPhoenix.triggerRebirth(app)
                        }
                    }
                    throw e
                } else {
                    throw e
                }
            } catch (e: Exception) {
                // Any other exception, such as a response conversion error, is retried with the
                // same doubling backoff and rethrown on the last attempt.
                lastException = e
                if (attempt < maxRetries) {
                    delay(currentDelay.coerceAtMost(maxDelayMillis))
                    currentDelay *= 2
                } else {
                    throw e
                }
            }
        }
        // Every branch throws on the final attempt, so this is reached only when maxRetries + 1 is
        // zero or less and the loop never runs. In that case lastException is null.
        throw lastException ?: Exception("Failed after $maxRetries retries")
    }

    suspend fun checkUpdateInfo(version: String) = withContext(Dispatchers.IO) { retryWithBackoff { service.checkUpdate(version) } }
    suspend fun getRInfo(body: RRequestBody) = withContext(Dispatchers.IO) { retryWithBackoff { service.getRInfo(body) } }
    /**
     * The response body is discarded, so this returns Unit once the post succeeds or throws after
     * retries.
     */
    suspend fun postRInfo(body: RInfo) {
        withContext(Dispatchers.IO) { retryWithBackoff { service.postRInfo(body) } }
    }
    suspend fun subInitialize() = withContext(Dispatchers.IO) { retryWithBackoff { service.initialize(level) } }
    /**
     * Unlike the other wrappers, this is not retried, so any HTTP or network error reaches the
     * caller on the first failure.
     */
    suspend fun getSubInfo() = withContext(Dispatchers.IO) { 
        service.subInfo(UserPreferences.token, level) 
    }
    suspend fun checkSubInfo() {
        withContext(Dispatchers.IO) {
            // The fetched info is pushed to subSharedFlow rather than returned. If the request
            // throws, nothing is emitted.
            emitSubInfo(service.subInfo(UserPreferences.token, level))
        }
    }
    suspend fun fetchQRInfo(body: QRRequestBody) = withContext(Dispatchers.IO) { retryWithBackoff { service.fetchQR(body) } }
    /**
     * Only the request is retried. The notification field is read from the wrapper afterwards and
     * may be null.
     */
    suspend fun checkNotificationInfo(): NotificationInfo? = withContext(Dispatchers.IO) { retryWithBackoff { service.checkNotification() }.notification }
}
