package com.selnelor.streambox.utils

/**
 * Subtitles found on OpenSubtitles.
 */
object OpenSubtitles {

    data class Subtitle(
        val languageName: String,
        val subDownloadsCnt: Int,
    )
}
