/*
 * Builds and runs the player's settings panel. displaySetting records the page and asks items() to
 * build its rows from the current state: the player's tracks, speed and video format, the server
 * list, and the caption style in UserPreferences. It then hands the page and rows to the subclass
 * through onSettingDisplayed. A row's click lambda gets the panel, changes track selection, speed,
 * caption preferences or the server, and then shows another page or hides the panel. Track changes
 * and server updates call refresh, which rebuilds the current page only while the panel is
 * visible. Caption changes are saved and then pushed to subtitleView.
 */
package com.selnelor.streambox.fragments.player.settings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import com.selnelor.streambox.R
import com.selnelor.streambox.utils.UserPreferences

/**
 * The player's settings panel: pages ([Setting]) of rows ([Item]) for the quality, audio,
 * subtitles and their style, speed and server of [player]. The TV and mobile views show the rows.
 */
abstract class PlayerSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A page of the panel and the page its back button leads to.
     */
    enum class Setting(@StringRes val title: Int, val parent: Setting?) {
        /**
         * A null parent makes back from this page hide the panel.
         */
        MAIN(R.string.player_settings_title, null),
        QUALITY(R.string.player_settings_quality_title, MAIN),
        AUDIO(R.string.player_settings_audio_title, MAIN),
        SUBTITLES(R.string.player_settings_subtitles_title, MAIN),
        /**
         * Back from a style page goes to CAPTION_STYLE, then SUBTITLES, then MAIN, and then closes
         * the panel.
         */
        CAPTION_STYLE(R.string.player_settings_caption_style_title, SUBTITLES),
        CAPTION_STYLE_FONT_COLOR(R.string.player_settings_caption_style_font_color_title, CAPTION_STYLE),
        CAPTION_STYLE_TEXT_SIZE(R.string.player_settings_caption_style_text_size_title, CAPTION_STYLE),
        CAPTION_STYLE_FONT_OPACITY(R.string.player_settings_caption_style_font_opacity_title, CAPTION_STYLE),
        CAPTION_STYLE_EDGE_STYLE(R.string.player_settings_caption_style_edge_style_title, CAPTION_STYLE),
        CAPTION_STYLE_BACKGROUND_COLOR(R.string.player_settings_caption_style_background_color_title, CAPTION_STYLE),
        CAPTION_STYLE_BACKGROUND_OPACITY(R.string.player_settings_caption_style_background_opacity_title, CAPTION_STYLE),
        CAPTION_STYLE_WINDOW_COLOR(R.string.player_settings_caption_style_window_color_title, CAPTION_STYLE),
        CAPTION_STYLE_WINDOW_OPACITY(R.string.player_settings_caption_style_window_opacity_title, CAPTION_STYLE),
        SPEED(R.string.player_settings_speed_title, MAIN),
        SERVERS(R.string.player_settings_servers_title, MAIN),
    }

    /**
     * A row: its texts, icon or colour swatch, whether it is the current choice or opens a page,
     * and what a click on it does.
     */
    class Item(
        val mainText: String,
        val subText: String? = null,
        @DrawableRes val icon: Int? = null,
        val color: Int? = null,
        val isSelected: Boolean = false,
        val hasNext: Boolean = false,
        val onClick: (PlayerSettingsView) -> Unit,
    )

    /**
     * What the panel hands to the screen.
     */
    sealed class Settings {
        /**
         * id is matched against currentServerId to mark the current server. name is the row text.
         */
        data class Server(val id: String, val name: String) : Settings()

        sealed class Subtitle : Settings() {
            object OpenSubtitles : Settings.Subtitle() {
                data class Subtitle(val openSubtitle: com.selnelor.streambox.utils.OpenSubtitles.Subtitle)
            }
        }
    }

    var player: ExoPlayer? = null
        set(value) {
            // The listener moves from the old player to the new one, so only the current player
            // triggers refreshes. Setting null detaches it.
            field?.removeListener(playerListener)
            field = value
            value?.addListener(playerListener)
        }

    /**
     * Where the chosen subtitle style shows.
     */
    var subtitleView: SubtitleView? = null
        set(value) {
            field = value
            // The stored style is applied as soon as a view is attached, so saved preferences show
            // before any choice is made.
            applyCaptionStyle()
        }

    var servers: List<Settings.Server> = listOf()
        set(value) {
            field = value
            // Redraws the current page only while the panel is visible.
            refresh()
        }

    var currentServerId: String? = null
        set(value) {
            field = value
            refresh()
        }

    /**
     * Both are called with ?., so a listener that was never set makes its row do nothing beyond
     * hiding the panel.
     */
    private var onServerSelected: ((Settings.Server) -> Unit)? = null
    private var onLocalSubtitlesClick: (() -> Unit)? = null

    fun setOnServerSelectedListener(listener: (Settings.Server) -> Unit) {
        onServerSelected = listener
    }

    fun setOnLocalSubtitlesClickListener(listener: () -> Unit) {
        onLocalSubtitlesClick = listener
    }

    /**
     * Changed only by displaySetting. onBackPressed and refresh read it.
     */
    var currentSetting = Setting.MAIN
        private set

    private val playerListener = object : Player.Listener {
        // New tracks, for example after the media item is replaced, rebuild the page so that
        // labels and selection marks match the player.
        override fun onTracksChanged(tracks: Tracks) = refresh()
    }

    /**
     * Shows the rows of [setting] under its title.
     */
    protected abstract fun onSettingDisplayed(setting: Setting, items: List<Item>)

    fun displaySetting(setting: Setting) {
        // Rows are built fresh on every display and nothing is cached. Each call reads the player
        // and preferences again.
        currentSetting = setting
        onSettingDisplayed(setting, items(setting))
    }

    private fun refresh() {
        // A hidden panel is not rebuilt, and show() rebuilds MAIN when it opens.
        if (isVisible) displaySetting(currentSetting)
    }

    fun show() {
        visibility = VISIBLE
        // Opening always starts at MAIN, whatever page was shown last.
        displaySetting(Setting.MAIN)
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * Back goes to the page above, and closes the panel from the main page; false when the panel
     * is closed already.
     */
    fun onBackPressed(): Boolean {
        // Returns false, so the caller can handle back itself when the panel is hidden.
        if (!isVisible) return false
        // A page with a parent shows that parent. MAIN has none, so the panel hides.
        currentSetting.parent?.let { displaySetting(it) } ?: hide()
        return true
    }

    /**
     * Texts without arguments are not formatted: some hold a plain "%".
     */
    private fun string(@StringRes id: Int, vararg args: Any): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    private fun items(setting: Setting): List<Item> = when (setting) {
        // Each MAIN row opens its page. The subtexts show the current choice. The subtitles row
        // shows the off text and the off icon when selectedTrackLabel gives null for text. The
        // servers row has no subtext when currentServerId matches no server.
        Setting.MAIN -> listOf(
            Item(string(R.string.player_settings_quality_label), qualityLabel(), R.drawable.ic_settings_quality, hasNext = true) {
                it.displaySetting(Setting.QUALITY)
            },
            Item(string(R.string.player_settings_audio_label), selectedTrackLabel(C.TRACK_TYPE_AUDIO), R.drawable.ic_settings_audio, hasNext = true) {
                it.displaySetting(Setting.AUDIO)
            },
            Item(
                string(R.string.player_settings_subtitles_label),
                selectedTrackLabel(C.TRACK_TYPE_TEXT) ?: string(R.string.player_settings_subtitles_off),
                if (selectedTrackLabel(C.TRACK_TYPE_TEXT) != null) R.drawable.ic_settings_subtitle_on else R.drawable.ic_settings_subtitle_off,
                hasNext = true,
            ) { it.displaySetting(Setting.SUBTITLES) },
            Item(string(R.string.player_settings_speed_label), speedLabel(), R.drawable.ic_settings_playback_speed, hasNext = true) {
                it.displaySetting(Setting.SPEED)
            },
            Item(
                string(R.string.player_settings_servers_label),
                servers.find { it.id == currentServerId }?.name,
                R.drawable.ic_settings_servers,
                hasNext = true,
            ) { it.displaySetting(Setting.SERVERS) },
        )

        Setting.QUALITY -> {
            // Any video override means the user pinned a quality, so Auto is not marked.
            val overridden = player?.trackSelectionParameters?.overrides?.keys?.any { it.type == C.TRACK_TYPE_VIDEO } == true
            // Video rows keep the first supported track for each height and sort them from tallest
            // down. For example, heights 720, 1080 and 720 give the rows Auto, 1080 and 720. A row
            // is marked only while an override exists.
            listOf(
                Item(string(R.string.player_settings_quality_auto), isSelected = !overridden) {
                    // Removing the video overrides gives quality choice back to the player's own
                    // track selection.
                    it.updateTrackSelection { clearOverridesOfType(C.TRACK_TYPE_VIDEO) }
                    it.displaySetting(Setting.MAIN)
                }
            ) + tracks(C.TRACK_TYPE_VIDEO)
                .distinctBy { (group, index) -> group.getTrackFormat(index).height }
                .sortedByDescending { (group, index) -> group.getTrackFormat(index).height }
                .map { (group, index) ->
                    Item(
                        string(R.string.player_settings_quality, group.getTrackFormat(index).height),
                        isSelected = overridden && group.isTrackSelected(index),
                    ) {
                        // setOverrideForType replaces any earlier video override, so only one
                        // pinned track stays.
                        it.updateTrackSelection { setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index)) }
                        it.displaySetting(Setting.MAIN)
                    }
                }
        }

        // Audio has no automatic row. Every supported audio track is listed, and a pick replaces
        // any earlier audio override.
        Setting.AUDIO -> tracks(C.TRACK_TYPE_AUDIO).map { (group, index) ->
            Item(trackLabel(group, index), isSelected = group.isTrackSelected(index)) {
                it.updateTrackSelection { setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index)) }
                it.displaySetting(Setting.MAIN)
            }
        }

        Setting.SUBTITLES -> {
            // isOff is also true when text is enabled but no text track is selected.
            val isOff = selectedTrackLabel(C.TRACK_TYPE_TEXT) == null
            listOf(
                Item(string(R.string.player_settings_subtitles_off), isSelected = isOff) {
                    // Only the track type is disabled. Text overrides stay in place until another
                    // subtitle is picked.
                    it.updateTrackSelection { setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true) }
                    it.displaySetting(Setting.MAIN)
                }
            ) + tracks(C.TRACK_TYPE_TEXT).map { (group, index) ->
                Item(trackLabel(group, index), isSelected = !isOff && group.isTrackSelected(index)) {
                    it.updateTrackSelection {
                        // Text is enabled again first, because picking the off row disabled the
                        // whole type and an override alone would not show.
                        setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
                    }
                    it.displaySetting(Setting.MAIN)
                }
            } + listOf(
                Item(string(R.string.player_settings_local_subtitles_label)) {
                    // The panel closes before the screen's handler runs, so the file picker is not
                    // opened under it.
                    it.hide()
                    it.onLocalSubtitlesClick?.invoke()
                },
                Item(
                    string(R.string.player_settings_caption_style_label),
                    string(R.string.player_settings_caption_style_sub_label),
                    hasNext = true,
                ) { it.displaySetting(Setting.CAPTION_STYLE) },
            )
        }

        // Each style row's subtext is the label of the option whose value equals the stored one. A
        // stored value that matches no option gives no subtext, for example a text size of 0.9,
        // which becomes 90.
        Setting.CAPTION_STYLE -> listOf(
            Setting.CAPTION_STYLE_FONT_COLOR to R.string.player_settings_caption_style_font_color_label,
            Setting.CAPTION_STYLE_TEXT_SIZE to R.string.player_settings_caption_style_text_size_label,
            Setting.CAPTION_STYLE_FONT_OPACITY to R.string.player_settings_caption_style_font_opacity_label,
            Setting.CAPTION_STYLE_EDGE_STYLE to R.string.player_settings_caption_style_edge_style_label,
            Setting.CAPTION_STYLE_BACKGROUND_COLOR to R.string.player_settings_caption_style_background_color_label,
            Setting.CAPTION_STYLE_BACKGROUND_OPACITY to R.string.player_settings_caption_style_background_opacity_label,
            Setting.CAPTION_STYLE_WINDOW_COLOR to R.string.player_settings_caption_style_window_color_label,
            Setting.CAPTION_STYLE_WINDOW_OPACITY to R.string.player_settings_caption_style_window_opacity_label,
        ).map { (page, label) ->
            Item(string(label), captionOptions(page).find { it.second == captionValue(page) }?.let { string(it.first) }, hasNext = true) {
                // Opens the page of options for that style property.
                it.displaySetting(page)
            }
        } + Item(string(R.string.player_settings_caption_style_reset_style_label)) {
            // Resets the preferences, applies them to subtitleView, then redraws this page so the
            // subtexts show the reset values.
            UserPreferences.resetCaptionStyle()
            it.applyCaptionStyle()
            it.displaySetting(Setting.CAPTION_STYLE)
        }

        // Only the three colour pages, whose names end in _COLOR, show a swatch. Opacity, size and
        // edge rows get a null colour. The row whose value equals captionValue is marked.
        Setting.CAPTION_STYLE_FONT_COLOR, Setting.CAPTION_STYLE_TEXT_SIZE, Setting.CAPTION_STYLE_FONT_OPACITY,
        Setting.CAPTION_STYLE_EDGE_STYLE, Setting.CAPTION_STYLE_BACKGROUND_COLOR, Setting.CAPTION_STYLE_BACKGROUND_OPACITY,
        Setting.CAPTION_STYLE_WINDOW_COLOR, Setting.CAPTION_STYLE_WINDOW_OPACITY -> captionOptions(setting).map { (label, value) ->
            Item(
                string(label),
                color = value.takeIf { setting.name.endsWith("_COLOR") },
                isSelected = value == captionValue(setting),
            ) {
                // Saves the choice and applies it to the subtitle view at once.
                it.setCaptionValue(setting, value)
                // After a choice the panel returns to the style list, not to MAIN.
                it.displaySetting(Setting.CAPTION_STYLE)
            }
        }

        // Selection compares floats exactly. A speed set to a value outside SPEEDS marks no row.
        Setting.SPEED -> SPEEDS.map { (label, speed) ->
            Item(string(label), isSelected = player?.playbackParameters?.speed == speed) {
                it.player?.setPlaybackSpeed(speed)
                it.displaySetting(Setting.MAIN)
            }
        }

        // This only hides the panel and reports the server. The mark moves only when
        // currentServerId is set.
        Setting.SERVERS -> servers.map { server ->
            Item(server.name, isSelected = server.id == currentServerId) {
                // Hidden before the callback, like the local subtitle row.
                it.hide()
                it.onServerSelected?.invoke(server)
            }
        }
    }

    private fun updateTrackSelection(
        update: androidx.media3.common.TrackSelectionParameters.Builder.() -> androidx.media3.common.TrackSelectionParameters.Builder,
    ) {
        // Without a player, these row clicks change nothing.
        val player = player ?: return
        // buildUpon starts from the current parameters, so overrides and disabled types of other
        // track types are kept.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().update().build()
    }

    /**
     * The supported tracks of [type], each as its group and index in it.
     */
    private fun tracks(type: Int): List<Pair<Tracks.Group, Int>> =
        player?.currentTracks?.groups.orEmpty()
            .filter { it.type == type }
            .flatMap { group -> (0 until group.length).filter { group.isTrackSupported(it) }.map { group to it } }

    /**
     * The label is taken from the format's label, then its language, then the type and index. For
     * example, a text track at index 1 with neither gives "3:1", since C.TRACK_TYPE_TEXT is 3.
     */
    private fun trackLabel(group: Tracks.Group, index: Int): String {
        val format = group.getTrackFormat(index)
        return format.label ?: format.language ?: "${group.type}:$index"
    }

    /**
     * For text, a disabled type gives null even if a track still reports as selected. Otherwise
     * the result is the first supported selected track's label, or null when none is selected.
     */
    private fun selectedTrackLabel(type: Int): String? = tracks(type)
        .takeUnless { type == C.TRACK_TYPE_TEXT && player?.trackSelectionParameters?.disabledTrackTypes?.contains(type) == true }
        ?.find { (group, index) -> group.isTrackSelected(index) }
        ?.let { (group, index) -> trackLabel(group, index) }

    private fun qualityLabel(): String {
        // Same test as the QUALITY page, so the MAIN subtext and the page's marks agree.
        val overridden = player?.trackSelectionParameters?.overrides?.keys?.any { it.type == C.TRACK_TYPE_VIDEO } == true
        // videoFormat is null until a video track plays. Unknown heights (Format.NO_VALUE is -1)
        // and 0 count as missing.
        val height = player?.videoFormat?.height?.takeIf { it > 0 }
        return when {
            // A pinned track playing at 720 shows the quality text for 720 alone. Without a pin,
            // the same text is wrapped in the auto-selected format. With no height known, the
            // plain auto text is shown.
            overridden && height != null -> string(R.string.player_settings_quality, height)
            height != null -> string(R.string.player_settings_quality_auto_selected, string(R.string.player_settings_quality, height))
            else -> string(R.string.player_settings_quality_sub_label_auto)
        }
    }

    /**
     * Without a player, speed counts as 1 and shows that option's label. A speed outside SPEEDS
     * gives no subtext.
     */
    private fun speedLabel(): String? =
        SPEEDS.find { it.second == (player?.playbackParameters?.speed ?: 1f) }?.let { string(it.first) }

    /**
     * The chosen option of a style page: a colour without its opacity, an opacity (0-255), an edge
     * type, or the text size in hundredths.
     */
    private fun captionValue(setting: Setting): Int {
        val style = UserPreferences.captionStyle
        return when (setting) {
            // Setting the alpha byte lets a semi-transparent white, 0x80FFFFFF, match Color.WHITE,
            // 0xFFFFFFFF, so opacity does not hide the colour choice.
            Setting.CAPTION_STYLE_FONT_COLOR -> style.foregroundColor or OPAQUE
            // The alpha byte 0-255 is compared with the opacity options, such as 0x80 for one
            // half.
            Setting.CAPTION_STYLE_FONT_OPACITY -> Color.alpha(style.foregroundColor)
            Setting.CAPTION_STYLE_EDGE_STYLE -> style.edgeType
            Setting.CAPTION_STYLE_BACKGROUND_COLOR -> style.backgroundColor or OPAQUE
            Setting.CAPTION_STYLE_BACKGROUND_OPACITY -> Color.alpha(style.backgroundColor)
            Setting.CAPTION_STYLE_WINDOW_COLOR -> style.windowColor or OPAQUE
            Setting.CAPTION_STYLE_WINDOW_OPACITY -> Color.alpha(style.windowColor)
            else -> (UserPreferences.captionTextSize * 100).toInt()
        }
    }

    private fun setCaptionValue(setting: Setting, value: Int) {
        val style = UserPreferences.captionStyle
        // color() keeps the old alpha. Red 0xFFFF0000 over 0x80FFFFFF gives 0x80FF0000.
        fun color(rgb: Int, of: Int) = (rgb and 0xFFFFFF) or (of and OPAQUE)
        // alpha() keeps the old RGB. 0x40 over 0xFFFFFFFF gives 0x40FFFFFF.
        fun alpha(alpha: Int, of: Int) = (of and 0xFFFFFF) or (alpha shl 24)
        var foreground = style.foregroundColor
        var background = style.backgroundColor
        var window = style.windowColor
        var edgeType = style.edgeType
        // Only CAPTION_STYLE_TEXT_SIZE reaches the else branch here. The value is in hundredths,
        // so 150 is saved as 1.5.
        when (setting) {
            Setting.CAPTION_STYLE_FONT_COLOR -> foreground = color(value, foreground)
            Setting.CAPTION_STYLE_FONT_OPACITY -> foreground = alpha(value, foreground)
            Setting.CAPTION_STYLE_EDGE_STYLE -> edgeType = value
            Setting.CAPTION_STYLE_BACKGROUND_COLOR -> background = color(value, background)
            Setting.CAPTION_STYLE_BACKGROUND_OPACITY -> background = alpha(value, background)
            Setting.CAPTION_STYLE_WINDOW_COLOR -> window = color(value, window)
            Setting.CAPTION_STYLE_WINDOW_OPACITY -> window = alpha(value, window)
            else -> UserPreferences.captionTextSize = value / 100f
        }
        // The edge colour is carried over from the stored style. The typeface is set to null.
        UserPreferences.captionStyle = CaptionStyleCompat(foreground, background, window, edgeType, style.edgeColor, null)
        // Applied at once, so a selected option shows in the subtitles while the panel is still
        // open.
        applyCaptionStyle()
    }

    private fun applyCaptionStyle() {
        subtitleView?.setStyle(UserPreferences.captionStyle)
        // The size preference scales the library's default fraction, so 1.5 draws text half again
        // larger than the default.
        subtitleView?.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * UserPreferences.captionTextSize)
    }

    /**
     * Each pair is a label string id and the value saved when that row is picked. Pages without
     * options give an empty list.
     */
    private fun captionOptions(setting: Setting): List<Pair<Int, Int>> = when (setting) {
        Setting.CAPTION_STYLE_FONT_COLOR -> listOf(
            R.string.player_settings_caption_style_font_color_white to Color.WHITE,
            R.string.player_settings_caption_style_font_color_yellow to Color.YELLOW,
            R.string.player_settings_caption_style_font_color_green to Color.GREEN,
            R.string.player_settings_caption_style_font_color_cyan to Color.CYAN,
            R.string.player_settings_caption_style_font_color_blue to Color.BLUE,
            R.string.player_settings_caption_style_font_color_magenta to Color.MAGENTA,
            R.string.player_settings_caption_style_font_color_red to Color.RED,
            R.string.player_settings_caption_style_font_color_black to Color.BLACK,
        )
        // Values are hundredths of the size preference, so 50 means 0.5.
        Setting.CAPTION_STYLE_TEXT_SIZE -> listOf(
            R.string.player_settings_caption_style_text_size_0_5 to 50,
            R.string.player_settings_caption_style_text_size_0_75 to 75,
            R.string.player_settings_caption_style_text_size_1 to 100,
            R.string.player_settings_caption_style_text_size_1_25 to 125,
            R.string.player_settings_caption_style_text_size_1_5 to 150,
            R.string.player_settings_caption_style_text_size_2 to 200,
            R.string.player_settings_caption_style_text_size_3 to 300,
        )
        // 0x80 is 128 and 0xBF is 191 out of 255.
        Setting.CAPTION_STYLE_FONT_OPACITY -> listOf(
            R.string.player_settings_caption_style_font_opacity_0_5 to 0x80,
            R.string.player_settings_caption_style_font_opacity_0_75 to 0xBF,
            R.string.player_settings_caption_style_font_opacity_1 to 0xFF,
        )
        Setting.CAPTION_STYLE_EDGE_STYLE -> listOf(
            R.string.player_settings_caption_style_edge_style_none to CaptionStyleCompat.EDGE_TYPE_NONE,
            R.string.player_settings_caption_style_edge_style_outline to CaptionStyleCompat.EDGE_TYPE_OUTLINE,
            R.string.player_settings_caption_style_edge_style_drop_shadow to CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
            R.string.player_settings_caption_style_edge_style_raised to CaptionStyleCompat.EDGE_TYPE_RAISED,
            R.string.player_settings_caption_style_edge_style_depressed to CaptionStyleCompat.EDGE_TYPE_DEPRESSED,
        )
        Setting.CAPTION_STYLE_BACKGROUND_COLOR -> listOf(
            R.string.player_settings_caption_style_background_color_black to Color.BLACK,
            R.string.player_settings_caption_style_background_color_white to Color.WHITE,
            R.string.player_settings_caption_style_background_color_yellow to Color.YELLOW,
            R.string.player_settings_caption_style_background_color_green to Color.GREEN,
            R.string.player_settings_caption_style_background_color_cyan to Color.CYAN,
            R.string.player_settings_caption_style_background_color_blue to Color.BLUE,
            R.string.player_settings_caption_style_background_color_magenta to Color.MAGENTA,
            R.string.player_settings_caption_style_background_color_red to Color.RED,
        )
        // Background and window also offer 0, a fully transparent fill, which the font does not
        // offer.
        Setting.CAPTION_STYLE_BACKGROUND_OPACITY -> listOf(
            R.string.player_settings_caption_style_background_opacity_0 to 0,
            R.string.player_settings_caption_style_background_opacity_0_25 to 0x40,
            R.string.player_settings_caption_style_background_opacity_0_5 to 0x80,
            R.string.player_settings_caption_style_background_opacity_0_75 to 0xBF,
            R.string.player_settings_caption_style_background_opacity_1 to 0xFF,
        )
        Setting.CAPTION_STYLE_WINDOW_COLOR -> listOf(
            R.string.player_settings_caption_style_window_color_black to Color.BLACK,
            R.string.player_settings_caption_style_window_color_white to Color.WHITE,
            R.string.player_settings_caption_style_window_color_yellow to Color.YELLOW,
            R.string.player_settings_caption_style_window_color_green to Color.GREEN,
            R.string.player_settings_caption_style_window_color_cyan to Color.CYAN,
            R.string.player_settings_caption_style_window_color_blue to Color.BLUE,
            R.string.player_settings_caption_style_window_color_magenta to Color.MAGENTA,
            R.string.player_settings_caption_style_window_color_red to Color.RED,
        )
        Setting.CAPTION_STYLE_WINDOW_OPACITY -> listOf(
            R.string.player_settings_caption_style_window_opacity_0 to 0,
            R.string.player_settings_caption_style_window_opacity_0_25 to 0x40,
            R.string.player_settings_caption_style_window_opacity_0_5 to 0x80,
            R.string.player_settings_caption_style_window_opacity_0_75 to 0xBF,
            R.string.player_settings_caption_style_window_opacity_1 to 0xFF,
        )
        else -> listOf()
    }

    companion object {
        /**
         * The alpha byte mask, 0xFF000000. As an Int it is negative.
         */
        private const val OPAQUE = 0xFF shl 24

        /**
         * Each pair is a label string id and the speed given to setPlaybackSpeed. 1f is also the
         * fallback when there is no player.
         */
        private val SPEEDS = listOf(
            R.string.player_settings_speed_0_25 to 0.25f,
            R.string.player_settings_speed_0_5 to 0.5f,
            R.string.player_settings_speed_0_75 to 0.75f,
            R.string.player_settings_speed_1 to 1f,
            R.string.player_settings_speed_1_25 to 1.25f,
            R.string.player_settings_speed_1_5 to 1.5f,
            R.string.player_settings_speed_1_75 to 1.75f,
            R.string.player_settings_speed_2 to 2f,
        )
    }
}

/**
 * Shows the item in a row of the panel's list: the TV and the Mobile row have the same views.
 */
internal fun PlayerSettingsView.Item.display(
    iconView: ImageView, colorView: View, mainTextView: TextView, subTextView: TextView, isSelectedView: View, enterView: View,
) {
    // Views whose value is missing are hidden, not left empty, so a reused row never keeps an
    // earlier row's icon, swatch or marks.
    iconView.isVisible = icon != null
    icon?.let { iconView.setImageResource(it) }
    colorView.isVisible = color != null
    color?.let { colorView.backgroundTintList = ColorStateList.valueOf(it) }
    mainTextView.text = mainText
    subTextView.isVisible = subText != null
    // Text is set even when null, so a hidden subtext never keeps old text for later rows.
    subTextView.text = subText
    isSelectedView.isVisible = isSelected
    enterView.isVisible = hasNext
}
