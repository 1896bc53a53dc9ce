package com.selnelor.streambox.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.media3.ui.CaptionStyleCompat
import com.selnelor.streambox.BuildConfig
import com.selnelor.streambox.providers.Provider

/**
 * The user's settings, kept in SharedPreferences so they survive a restart of the app. setup must
 * run first (MyApplication.onCreate). Writes are committed at once, because a restart through
 * ProcessPhoenix may follow a write directly.
 */
object UserPreferences {

    private const val PREFERENCES_NAME = "user_preferences"

    private lateinit var prefs: SharedPreferences

    fun setup(context: Context) {
        prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    enum class AppLayout {
        AUTO,
        TV,
        MOBILE,
    }

    private enum class Key {
        CURRENT_PROVIDER,
        APP_LAYOUT,
        TOKEN,
        AGENCY_CODE,
        QUALITY_HEIGHT,
        PRIORITY_SUBTITLES,
        MANGA_ZOOM_LEVEL,
        MANGA_SCROLL_SPEED,
        IS_SWITCHED_RP,
        IS_GET_RP_INDEPENDENT,
        HAS_RESTARTED_FOR_NETWORK_ERROR,
        HAS_RESTARTED_FOR_UNKNOWN_HOST,
        CAPTION_EDGE_TYPE,
        LAST_ACTIVITY_TIME,
        CAPTION_FOREGROUND_COLOR,
        CAPTION_BACKGROUND_COLOR,
        CAPTION_WINDOW_COLOR,
        CAPTION_TEXT_SIZE,
    }

    /**
     * Stored by the provider's name; a name no provider has any more reads as null.
     */
    var currentProvider: Provider?
        get() = getString(Key.CURRENT_PROVIDER)?.let { name ->
            Provider.providers.find { it.name == name }
        }
        set(value) = putString(Key.CURRENT_PROVIDER, value?.name)

    /**
     * null until the user (or the first start) chooses a layout.
     */
    var appLayout: AppLayout?
        get() = getString(Key.APP_LAYOUT)?.let { name ->
            AppLayout.entries.find { it.name == name }
        }
        set(value) = putString(Key.APP_LAYOUT, value?.name)

    /**
     * The device token the subscription is kept under; empty until the splash screen sets it.
     */
    var token: String
        get() = getString(Key.TOKEN) ?: ""
        set(value) = putString(Key.TOKEN, value)

    var agencyCode: String?
        get() = getString(Key.AGENCY_CODE)
        set(value) = putString(Key.AGENCY_CODE, value)

    var qualityHeight: Int?
        get() = if (prefs.contains(Key.QUALITY_HEIGHT.name)) prefs.getInt(Key.QUALITY_HEIGHT.name, 0) else null
        set(value) = prefs.edit(commit = true) {
            if (value == null) remove(Key.QUALITY_HEIGHT.name) else putInt(Key.QUALITY_HEIGHT.name, value)
        }

    var prioritySubtitles: Boolean
        get() = prefs.getBoolean(Key.PRIORITY_SUBTITLES.name, false)
        set(value) = putBoolean(Key.PRIORITY_SUBTITLES, value)

    var mangaZoomLevel: Float?
        get() = if (prefs.contains(Key.MANGA_ZOOM_LEVEL.name)) prefs.getFloat(Key.MANGA_ZOOM_LEVEL.name, 1f) else null
        set(value) = prefs.edit(commit = true) {
            if (value == null) remove(Key.MANGA_ZOOM_LEVEL.name) else putFloat(Key.MANGA_ZOOM_LEVEL.name, value)
        }

    var mangaScrollSpeed: Int?
        get() = if (prefs.contains(Key.MANGA_SCROLL_SPEED.name)) prefs.getInt(Key.MANGA_SCROLL_SPEED.name, 0) else null
        set(value) = prefs.edit(commit = true) {
            if (value == null) remove(Key.MANGA_SCROLL_SPEED.name) else putInt(Key.MANGA_SCROLL_SPEED.name, value)
        }

    var isSwitchedRP: Boolean
        get() = prefs.getBoolean(Key.IS_SWITCHED_RP.name, false)
        set(value) = putBoolean(Key.IS_SWITCHED_RP, value)

    /**
     * null until the external web view has failed once.
     */
    var isGetRPIndependent: Boolean?
        get() = if (prefs.contains(Key.IS_GET_RP_INDEPENDENT.name)) prefs.getBoolean(Key.IS_GET_RP_INDEPENDENT.name, false) else null
        set(value) = prefs.edit(commit = true) {
            if (value == null) remove(Key.IS_GET_RP_INDEPENDENT.name) else putBoolean(Key.IS_GET_RP_INDEPENDENT.name, value)
        }

    var hasRestartedForNetworkError: Boolean
        get() = prefs.getBoolean(Key.HAS_RESTARTED_FOR_NETWORK_ERROR.name, false)
        set(value) = putBoolean(Key.HAS_RESTARTED_FOR_NETWORK_ERROR, value)

    var hasRestartedForUnknownHost: Boolean
        get() = prefs.getBoolean(Key.HAS_RESTARTED_FOR_UNKNOWN_HOST.name, false)
        set(value) = putBoolean(Key.HAS_RESTARTED_FOR_UNKNOWN_HOST, value)

    /**
     * true on the first start of each app version, until set false.
     */
    var updateNewVersion: Boolean
        get() = prefs.getBoolean(updateNewVersionKey, true)
        set(value) = prefs.edit(commit = true) { putBoolean(updateNewVersionKey, value) }

    private val updateNewVersionKey get() = "UPDATE_NEW_VERSION_${BuildConfig.VERSION_CODE}"

    /**
     * Drops the stored caption edge type, so the player falls back to its default.
     */
    fun resetEdgeType() = prefs.edit(commit = true) { remove(Key.CAPTION_EDGE_TYPE.name) }

    /**
     * The subtitle look chosen in the player's settings; each part not chosen is media3's default.
     */
    var captionStyle: CaptionStyleCompat
        get() = CaptionStyleCompat(
            prefs.getInt(Key.CAPTION_FOREGROUND_COLOR.name, CaptionStyleCompat.DEFAULT.foregroundColor),
            prefs.getInt(Key.CAPTION_BACKGROUND_COLOR.name, CaptionStyleCompat.DEFAULT.backgroundColor),
            prefs.getInt(Key.CAPTION_WINDOW_COLOR.name, CaptionStyleCompat.DEFAULT.windowColor),
            prefs.getInt(Key.CAPTION_EDGE_TYPE.name, CaptionStyleCompat.DEFAULT.edgeType),
            CaptionStyleCompat.DEFAULT.edgeColor,
            null,
        )
        set(value) = prefs.edit(commit = true) {
            putInt(Key.CAPTION_FOREGROUND_COLOR.name, value.foregroundColor)
            putInt(Key.CAPTION_BACKGROUND_COLOR.name, value.backgroundColor)
            putInt(Key.CAPTION_WINDOW_COLOR.name, value.windowColor)
            putInt(Key.CAPTION_EDGE_TYPE.name, value.edgeType)
        }

    /**
     * The subtitle text size as a multiple of media3's default size.
     */
    var captionTextSize: Float
        get() = prefs.getFloat(Key.CAPTION_TEXT_SIZE.name, 1f)
        set(value) = prefs.edit(commit = true) { putFloat(Key.CAPTION_TEXT_SIZE.name, value) }

    /**
     * Drops the chosen subtitle look, so the player falls back to its default.
     */
    fun resetCaptionStyle() = prefs.edit(commit = true) {
        remove(Key.CAPTION_FOREGROUND_COLOR.name)
        remove(Key.CAPTION_BACKGROUND_COLOR.name)
        remove(Key.CAPTION_WINDOW_COLOR.name)
        remove(Key.CAPTION_EDGE_TYPE.name)
        remove(Key.CAPTION_TEXT_SIZE.name)
    }

    /**
     * Time of the last pause of the main screen, in ms; 0 when none is recorded.
     */
    var lastActivityTime: Long
        get() = prefs.getLong(Key.LAST_ACTIVITY_TIME.name, 0L)
        set(value) = prefs.edit(commit = true) { putLong(Key.LAST_ACTIVITY_TIME.name, value) }

    private fun getString(key: Key): String? = prefs.getString(key.name, null)

    private fun putString(key: Key, value: String?) = prefs.edit(commit = true) {
        if (value == null) remove(key.name) else putString(key.name, value)
    }

    private fun putBoolean(key: Key, value: Boolean) = prefs.edit(commit = true) { putBoolean(key.name, value) }
}
