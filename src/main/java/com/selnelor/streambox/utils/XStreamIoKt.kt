/*
 * Builds an HLS master playlist with four quality variants under the directory of a given URL,
 * saves it with XStreamIo.write and returns the resulting Uri. Variant file names come from remote
 * config, and helper functions supply the bandwidth and resolution of each variant.
 */
package com.selnelor.streambox.utils

import android.content.Context
import android.net.Uri

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

import java.io.File
import java.io.IOException

suspend fun createM3U8RFile(
    context: Context, baseUrlOriginal: String
): Uri{

    val baseUrl = extractBaseUrl(baseUrlOriginal)
    // Each variant name is read from remote config; an empty value or a thrown error falls back to
    // the built-in name for that quality.
    val text1080 =runCatching {
        val text = Firebase.remoteConfig.getString("text1080p")
        if(text.isEmpty()) "aW5kZXgtZjEtdjEtYTEubTN1OA==.m3u8" else text
    }.getOrDefault("aW5kZXgtZjEtdjEtYTEubTN1OA==.m3u8")
    val text720 = runCatching {
        val text = Firebase.remoteConfig.getString("text720p")
        if(text.isEmpty()) "aW5kZXgtZjItdjEtYTEubTN1OA==.m3u8" else text
    }.getOrDefault("aW5kZXgtZjItdjEtYTEubTN1OA==.m3u8")
    val text480 = runCatching {
        val text = Firebase.remoteConfig.getString("text480p")
        if(text.isEmpty()) "aW5kZXgtZjMtdjEtYTEubTN1OA==.m3u8" else text
    }.getOrDefault("aW5kZXgtZjMtdjEtYTEubTN1OA==.m3u8")
    val text360 = runCatching {
        val text = Firebase.remoteConfig.getString("text360p")
        if(text.isEmpty()) "aW5kZXgtZjQtdjEtYTEubTN1OA==.m3u8" else text
    }.getOrDefault("aW5kZXgtZjQtdjEtYTEubTN1OA==.m3u8")

    val qualities = listOf(
        "1080p" to text1080,
        "720p" to text720,
        "480p" to text480,
        "360p" to text360
    )
    // The output has a header line, then two lines per quality; for example, 720p gives
    // BANDWIDTH=3000000,RESOLUTION=1280x720 followed by baseUrl/name.
    val data = buildString {
        appendLine("#EXTM3U")
        for ((label, filename) in qualities) {
            appendLine("#EXT-X-STREAM-INF:BANDWIDTH=${getBandwidth(label)},RESOLUTION=${getResolution(label)}")
            appendLine("$baseUrl/$filename")
        }
    }
    return XStreamIo.write(context, data)

}

/**
 * Creates and then deletes a temporary file to find its parent directory, returning null if there
 * is none.
 */
@Throws(IOException::class)
fun getCacheDir(): String? {
    val file = File.createTempFile("tmp", "tmp")
    val cacheDir = file.parentFile
    file.delete()
    return cacheDir?.toString()
}

/**
 * Drops the last slash and everything after it, so a/b/c.m3u8 becomes a/b; a string with no slash
 * is returned unchanged.
 */
fun extractBaseUrl(fullUrl: String): String {
    return fullUrl.substringBeforeLast('/')
}


/**
 * Any other label gets 1000000, just as getResolution falls back to 1280x720.
 */
fun getBandwidth(resolution: String): Int = when (resolution) {
    "1080p" -> 5000000
    "720p" -> 3000000
    "480p" -> 1500000
    "360p" -> 800000
    else    -> 1000000
}

fun getResolution(resolution: String): String = when (resolution) {
    "1080p" -> "1920x1080"
    "720p" -> "1280x720"
    "480p" -> "854x480"
    "360p" -> "640x360"
    else    -> "1280x720"
}
