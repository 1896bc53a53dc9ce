/*
 * Downloads an update APK on the IO dispatcher with progress reporting, removes leftover APK files
 * from the app cache, and passes a downloaded file to the system package installer. downloadApk
 * streams the response into a temp file whose name starts with the release version, and reports a
 * percentage and megabyte figures after every chunk read. installApk needs a Uri whose path points
 * at a local file, because it rebuilds a File from that path and republishes it through the app's
 * FileProvider. checkAndDeleteAPKFiles runs on its own and ignores any failure.
 */
package com.selnelor.streambox.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InAppUpdater {
    private fun roundToOneDecimal(value: Double): Double {
        return DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(value).toDouble()
    }

    suspend fun checkAndDeleteAPKFiles(context: Context): Unit = withContext(Dispatchers.IO) {
        try {
            val cacheDir = context.cacheDir
            cacheDir.listFiles()
                ?.filter { it.extension == "apk" }
                ?.forEach { file ->
                    file.delete()
                }
        } catch (th: Throwable) {
            // Falhas ao limpar o cache são ignoradas
        }
    }


    suspend fun downloadApk(
        url: String,
        releaseVersion: String,
        onProgress: (progress: Int, downloadedBytes: Double, totalBytes: Double) -> Unit
    ): File = withContext(Dispatchers.IO) {
        val apkUrl = URL(url)
        val connection = apkUrl.openConnection()

        // Tamanho padrão (11 MB) quando o servidor não informa o tamanho
        val fileSize = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A length of zero or less, such as -1 when the size is unknown, falls back to the 11
            // MB default.
            connection.contentLengthLong.takeIf { it > 0 }
        } else {
            null
        }) ?: (11L * 1024 * 1024)

        // Mantendo a extensão .apk
        val apkFile = File.createTempFile("$releaseVersion-", ".apk")

        // Buffer de 8KB
        val bufferSize = 8192
        connection.getInputStream().buffered(bufferSize).use { input ->
            apkFile.outputStream().buffered(bufferSize).use { output ->
                val data = ByteArray(bufferSize)
                var downloadedBytes = 0L
                var count: Int

                while (input.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                    downloadedBytes += count

                    // Atualiza progresso com os tamanhos corretos
                    val currentMB = roundToOneDecimal(downloadedBytes.toDouble() / (1024 * 1024))
                    val totalMB = roundToOneDecimal(fileSize.toDouble() / (1024 * 1024))
                    // For example, 5,767,168 bytes against the 11,534,336-byte default gives 5.5
                    // MB of 11.0 MB and progress 50.
                    val progress = (downloadedBytes.toDouble() * 100 / fileSize.toDouble()).toInt()

                    onProgress(progress, currentMB, totalMB)
                }
            }
        }

        apkFile
    }

    fun installApk(context: Context, uri: Uri) {
        // Abre o instalador de pacotes para o APK baixado
val installIntent = Intent(Intent.ACTION_VIEW).apply {
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // This flag is needed when context is not an Activity, because startActivity from such a
    // context otherwise throws.
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
    setData(
        FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            File(uri.path!!)
        )
    )
}

context.startActivity(installIntent)
    }
}
