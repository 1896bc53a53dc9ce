package com.selnelor.streambox.started

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selnelor.streambox.MyApplication
import com.selnelor.streambox.StandIn
import com.selnelor.stubs.StandInServer
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import org.robolectric.RuntimeEnvironment

/**
 * The app as Android starts it, for the screen tests: MyApplication's own onCreate, run once the
 * stand-in is up and Remote Config points at it (the provider objects read their base URLs when
 * first touched, and MyApplication touches them). X's site is reached through [XSwitch], so a test
 * can make it fail. With `@Config(application = StartedApp::class, instrumentedPackages =
 * [StandIn.SANDBOX, StartedApp.SANDBOX])` these tests have a sandbox of their own, so no other test
 * has fixed X's base URL first.
 */
class StartedApp : Application() {

    override fun onCreate() {
        super.onCreate()
        config()
        val app = MyApplication()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, this)
        app.onCreate()
    }

    companion object {
        const val SANDBOX = "com.selnelor.streambox.started"

        /** The stand-in's Remote Config with X behind its switch, plus [values]. */
        fun config(vararg values: Pair<String, String>) {
            val app = RuntimeEnvironment.getApplication()
            StandIn.start(app)
            StandIn.remoteConfig(app, mapOf("x_provider_url" to XSwitch.base) + values)
        }

        /** The texts shown under [view]. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The view showing [text] under [root], as the item (a list's child) that holds it. */
        fun itemShowing(root: View, text: String): View? {
            fun find(v: View): View? = when {
                v is TextView && v.isShown && v.text.toString() == text -> v
                v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                else -> null
            }
            var item = find(root) ?: return null
            while (item.parent !is androidx.recyclerview.widget.RecyclerView) item = item.parent as View
            return item
        }
    }
}

/** X's stand-in site behind a switch: forwards every request to it, or answers 503 while [down]. */
object XSwitch {
    @Volatile
    var down = false

    val base: String by lazy {
        val target = StandInServer.start().base("x")
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), 0), 0)
        server.createContext("/") { exchange ->
            exchange.use {
                if (down) return@use it.sendResponseHeaders(503, -1)
                val connection = URL(target + it.requestURI.toString().removePrefix("/")).openConnection() as HttpURLConnection
                connection.requestMethod = it.requestMethod
                it.requestHeaders.forEach { (name, values) -> values.forEach { v -> connection.addRequestProperty(name, v) } }
                val body = it.requestBody.readBytes()
                if (body.isNotEmpty()) connection.apply { doOutput = true }.outputStream.use { out -> out.write(body) }
                val status = connection.responseCode
                val answer = (if (status < 400) connection.inputStream else connection.errorStream)?.use { s -> s.readBytes() } ?: ByteArray(0)
                connection.headerFields.forEach { (name, values) ->
                    if (name != null && !name.equals("Transfer-Encoding", true) && !name.equals("Content-Length", true)) {
                        it.responseHeaders[name] = values
                    }
                }
                it.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
                if (answer.isNotEmpty()) it.responseBody.write(answer)
            }
        }
        server.start()
        "http://127.0.0.1:${server.address.port}/"
    }
}
