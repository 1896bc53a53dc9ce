package com.selnelor.streambox.models

import com.selnelor.streambox.BuildConfig

data class UpdateInfo(
    val latestVersion: String,
    val downloadURL: String,
    val releaseNote: String,
    val message: String?,
    val isForceUpdate: Boolean,
) {

    /**
     * True when [latestVersion] is above the installed version, compared part by part as numbers
     * ("4.10.0" > "4.9.2"; a missing part counts as 0, so "4.2" equals "4.2.0").
     */
    fun isNewVersion(): Boolean {
        val latest = latestVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val current = BuildConfig.VERSION_NAME.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(latest.size, current.size)) {
            val l = latest.getOrElse(i) { 0 }
            val c = current.getOrElse(i) { 0 }
            if (l != c) return l > c
        }
        return false
    }
}
