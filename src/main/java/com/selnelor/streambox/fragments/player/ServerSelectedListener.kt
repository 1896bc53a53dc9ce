package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.fragments.player.settings.PlayerSettingsView
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.checkServerIsNotSub

/**
 * Handles a server chosen in [PlayerSettingsView]: stores the subtitle priority,
 * switches the fragment's current server and loads its video.
 */
internal class ServerSelectedListener(
    private val fragment: PlayerFragment,
) : (PlayerSettingsView.Settings.Server) -> Unit {
    override fun invoke(it: PlayerSettingsView.Settings.Server) {
        UserPreferences.prioritySubtitles = !it.name.checkServerIsNotSub()

        // The chosen id must exist in fragment.servers, or this throws before currentServer
        // changes.
        val selected = fragment.servers.find { server -> it.id == server.id }!!
        fragment.currentServer = selected
        // currentServer is set before the request so it already names the server being loaded.
        fragment.viewModel.getVideo(selected)
    }
}
