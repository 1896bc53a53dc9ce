package com.selnelor.streambox

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.selnelor.stubs.StandInServer
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.security.KeyStore
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * Test side of the stand-in servers of `stubs/`: `StandIn.start()` starts them once per JVM and points the
 * app at them. Call it before the code under test first touches a provider object (they read their base
 * URLs once, when first touched), in a test of the stand-in sandbox ([SANDBOX]).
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
 * - Host names fixed in code (Onflix's, OMDb's): the surefire argLine sets `-Djdk.net.hosts.file`, and the
 *   stand-in writes that file, mapping them to the loopback address their site listens on (port 443).
 */
object StandIn {

    /**
     * For `@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])`: tests that
     * use the stand-in share a Robolectric sandbox of their own, so a test elsewhere that touches a
     * provider object without the stand-in (fixing its base URL) can't spoil them, whatever the order.
     */
    const val SANDBOX = "com.selnelor.stubs"

    /** Starts the stand-in (once per JVM), trusts it and makes Remote Config point at it; returns the server. */
    @JvmStatic
    @JvmOverloads
    fun start(context: Context = ApplicationProvider.getApplicationContext()): StandInServer {
        val server = StandInServer.start()
        trust(server)
        remoteConfig(context, server.remoteConfig())
        tempDirInCache(context)
        return server
    }

    /**
     * On Android `java.io.tmpdir` is the app's cache directory, so a playlist that K and X write with
     * `File.createTempFile`'s directory (`XStreamIo`) lies under the FileProvider's `cache-path`. On the
     * JVM it is /tmp: the cache directory becomes a link to it, as Android has it.
     */
    private fun tempDirInCache(context: Context) {
        val cache = context.cacheDir
        val tmp = File(System.getProperty("java.io.tmpdir")).canonicalFile
        if (cache.canonicalFile == tmp || !cache.list().isNullOrEmpty()) return
        cache.delete()
        Files.createSymbolicLink(cache.toPath(), tmp.toPath())
    }

    /**
     * Activates [values] on top of the stand-in's own Remote Config values (e.g. a maintenance flag for one
     * test); a value given here wins.
     */
    @JvmStatic
    fun remoteConfig(context: Context, values: Map<String, String>) {
        val all = StandInServer.start().remoteConfig() + values
        // The app's own placeholder project (google_app_id, … in the resources), as MyApplication starts it.
        val app = FirebaseApp.initializeApp(context) ?: error("no Firebase project in the resources")
        val file = "frc_${app.options.applicationId}_firebase_activate.json"
        val container = ConfigContainer.newBuilder().replaceConfigsWith(all).build()
        val cache = ConfigCacheClient.getInstance(Executor { it.run() }, ConfigStorageClient.getInstance(context, file))
        cache.put(container)
        // put() runs on the cache's own executor when Remote Config made the cache first: wait for it (that
        // executor is Firebase's, shared with the work that earlier tests' activities left running).
        val deadline = System.currentTimeMillis() + 30_000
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
