package com.selnelor.streambox

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.selnelor.stubs.StandInServer
import java.io.FileInputStream
import java.security.KeyStore
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Test side of the stand-in servers of `stubs/`: `StandIn.start()` starts them once per JVM and points the
 * app at them. Call it before the code under test first touches a provider object (they read their base
 * URLs once, when first touched).
 *
 * - Remote Config: the stand-in values become the *activated* config, stored the way Firebase stores a
 *   fetched-and-activated template (`ConfigCacheClient`/`ConfigStorageClient` for the file
 *   `frc_<appId>_firebase_activate.json`, in memory and on disk). Activated values win over the defaults
 *   that the app's own code sets with `setDefaultsAsync(R.xml.remote_config_defaults)`, and its
 *   `fetchAndActivate()` fails offline without touching them, so the order of the calls does not matter.
 * - TLS: the stand-in's self-signed certificate is trusted in this process only: the trust-store system
 *   properties (read by OkHttp's platform trust manager and by `TrustManagerFactory.init(null)`), the
 *   default `SSLContext`, and `HttpsURLConnection`'s default socket factory. The default hostname verifier,
 *   which on the JVM refuses every name, is set to a real one, as Android has it (OkHttp's, Android's own).
 * - Host names fixed in code (Onflix's): the surefire argLine sets `-Djdk.net.hosts.file`, and the
 *   stand-in writes that file, mapping them to the loopback address their site listens on.
 */
object StandIn {

    /** Starts the stand-in (once per JVM), trusts it and makes Remote Config point at it; returns the server. */
    @JvmStatic
    @JvmOverloads
    fun start(context: Context = ApplicationProvider.getApplicationContext()): StandInServer {
        val server = StandInServer.start()
        trust(server)
        remoteConfig(context, server.remoteConfig())
        return server
    }

    /**
     * Activates [values] on top of the stand-in's own Remote Config values (e.g. a maintenance flag for one
     * test); a value given here wins.
     */
    @JvmStatic
    fun remoteConfig(context: Context, values: Map<String, String>) {
        val all = StandInServer.start().remoteConfig() + values
        val app = FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }
            ?: FirebaseApp.initializeApp(context)
            ?: FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").build(),
            )
        val file = "frc_${app.options.applicationId}_firebase_activate.json"
        val container = ConfigContainer.newBuilder().replaceConfigsWith(all).build()
        val cache = ConfigCacheClient.getInstance(Executor { it.run() }, ConfigStorageClient.getInstance(context, file))
        cache.put(container)
        // put() runs on the cache's own executor when Remote Config made the cache first: wait for it.
        val deadline = System.currentTimeMillis() + 5000
        while (cache.blocking?.configs?.toString() != container.configs.toString()) {
            check(System.currentTimeMillis() < deadline) { "Remote Config values not activated" }
            Thread.sleep(10)
        }
    }

    private var trusted = false

    @Synchronized
    private fun trust(server: StandInServer) {
        if (trusted) return
        System.setProperty("javax.net.ssl.trustStore", server.trustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword())
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val store = KeyStore.getInstance("PKCS12").apply {
            FileInputStream(server.trustStore()).use { load(it, server.trustStorePassword().toCharArray()) }
        }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        val context = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        trusted = true
    }
}
