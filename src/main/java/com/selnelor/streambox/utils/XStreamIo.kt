/*
 * Saves playlist text to a fixed-name .m3u8 file in the temporary-file directory, on the IO
 * dispatcher, and returns a content Uri for that file from the app's FileProvider.
 */
package com.selnelor.streambox.utils

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object XStreamIo {
    private const val FILE_NAME = "local_index"
    private const val FILE_EXT = ".m3u8"

    suspend fun write(context: Context, data: String, prefix: String = ""): Uri{
        return withContext(Dispatchers.IO){
            // The name is FILE_NAME followed by the prefix, so the default empty prefix gives
            // local_index.m3u8 and "_2" gives local_index_2.m3u8; calls with the same prefix reuse
            // and overwrite one file.
            val fileName = buildString {
                append(FILE_NAME)
                append(prefix)
            }

            // The temporary file only serves to locate the cache directory
            val tempFile = File.createTempFile("tmp", "tmp")
            val tempDir = tempFile.parent
            tempFile.delete()
            val cacheDir = File(
                tempDir.toString() + File.separator + fileName + FILE_EXT
            )
            // Any earlier file of that name is removed first, so the returned Uri always points at
            // the text from this call.
            if (cacheDir.exists()){
                cacheDir.delete()
            }
            cacheDir.writeText(data)
            // The authority is the package name plus .fileprovider, and the file's directory must
            // be one that this provider exposes.
            return@withContext FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                cacheDir
            )
        }
    }
}
