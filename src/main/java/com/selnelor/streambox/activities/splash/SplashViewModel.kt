/*
 * Runs the splash bootstrap without touching the UI thread. runSplashSession first notes whether a
 * stored token already exists. It then waits for both a minimum display delay and Remote Config
 * readiness, and reads the strict_uuid flag. That flag and the earlier token state go to
 * resolveAdvertisingIdAndOutcome, which on the IO dispatcher fills an empty token and maps the
 * result to a SplashOutcome. The UserPreferences token is the shared state, so it must be read
 * before this step writes it.
 */
package com.selnelor.streambox.activities.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.selnelor.streambox.R
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Owns splash bootstrap (Remote Config + Advertising ID): no [android.os.Handler] / UI thread hops.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Applies Remote Config settings and defaults, then fetches and activates; any failure is ignored.
     */
    suspend fun ensureRemoteConfigReady() {
        val rc = Firebase.remoteConfig
        try {
            rc.setConfigSettingsAsync(
                remoteConfigSettings {
                    // 7200 seconds means Remote Config fetches at most once every two hours; in
                    // between, activated values are reused.
                    minimumFetchIntervalInSeconds = 7200
                    fetchTimeoutInSeconds = REMOTE_CONFIG_FETCH_TIMEOUT_SECONDS
                },
            ).await()
            rc.setDefaultsAsync(R.xml.remote_config_defaults).await()
            rc.fetchAndActivate().await()
        } catch (e: Exception) {
            // Whatever settings and defaults were applied before the failure stay in effect.
        }
    }

    private suspend fun resolveAdvertisingIdAndOutcome(
        hadTokenBefore: Boolean,
        strictUuid: Boolean,
    ): SplashOutcome = withContext(Dispatchers.IO) {
        // Strict mode turns away first runs: with no token before this session the device is
        // unsupported, even though a UUID could be generated.
        if (strictUuid && !hadTokenBefore) {
            return@withContext SplashOutcome.UnsupportedDevice
        }
        if (UserPreferences.token.isEmpty()) {
            // Made up front so the limited-tracking, blank-ID and exception branches all store the
            // same kind of value.
            val fallback = UUID.randomUUID().toString()
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplication())
                if (!adInfo.isLimitAdTrackingEnabled) {
                    // An ID that is null or blank after trimming falls back to the random UUID.
                    UserPreferences.token = adInfo.id?.trim().orEmpty().ifEmpty { fallback }
                } else {
                    UserPreferences.token = fallback
                }
            } catch (e: Exception) {
                UserPreferences.token = fallback
                e.printStackTrace()
            }
        }
        if (UserPreferences.token.isEmpty()) {
            SplashOutcome.UnsupportedDevice
        } else {
            SplashOutcome.Navigate(MainTvActivity::class.java)
        }
    }

    /**
     * Runs Remote Config + Advertising ID (Remote Config and minimum splash delay run in parallel).
     */
    suspend fun runSplashSession(): SplashOutcome {
        // Captured before any writes, since the Advertising ID step can set the token and would
        // otherwise hide a first run.
        val hadTokenBefore = UserPreferences.token.isNotEmpty()
        val strictUuid = coroutineScope {
            val minSplashDelay = async { delay(MIN_SPLASH_DISPLAY_MS) }
            val remoteConfigWork = async {
                ensureRemoteConfigReady()
                Firebase.remoteConfig.getBoolean(KEY_STRICT_UUID)
            }
            // Both jobs are awaited, so the session lasts as long as the slower one: a 300 ms
            // fetch still gives a 500 ms splash.
            minSplashDelay.await()
            remoteConfigWork.await()
        }
        return resolveAdvertisingIdAndOutcome(hadTokenBefore, strictUuid)
    }

    private companion object {
        private const val TAG = "SplashViewModel"

        /** Firebase Remote Config Boolean key. */
        const val KEY_STRICT_UUID = "strict_uuid"

        const val MIN_SPLASH_DISPLAY_MS = 500L

        /**
         * Caps the fetch, so Remote Config can hold the splash for roughly this long before the
         * failure is swallowed.
         */
        const val REMOTE_CONFIG_FETCH_TIMEOUT_SECONDS = 20L
    }
}
