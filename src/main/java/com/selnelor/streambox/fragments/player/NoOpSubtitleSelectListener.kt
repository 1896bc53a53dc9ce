/*
 * Subtitle-selection callback whose invoke ignores the chosen subtitle, with one shared object
 * serving every caller.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.fragments.player.settings.PlayerSettingsView

/**
 * Listener vuoto per la selezione dei sottotitoli.
 */
internal object NoOpSubtitleSelectListener : (PlayerSettingsView.Settings.Subtitle.OpenSubtitles.Subtitle) -> Unit {
    override fun invoke(subtitle: PlayerSettingsView.Settings.Subtitle.OpenSubtitles.Subtitle) {
    }
}
