package com.selnelor.streambox.activities.main

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

/** Minimum Remote Config fetch interval of the main activities outside debug builds: 2 hours, as the splash has it. */
internal const val configSettingsInit = 7200L

/**
 * Puts the fetched `host_url` in use: the app's API calls read it from the active config on every request
 * (providers/api/BaseUrlInterceptor), so the fetched values are activated.
 */
internal suspend fun updateHostUrl(remoteConfig: FirebaseRemoteConfig) {
    remoteConfig.activate().await()
}
