/*
 * Turns player states into player and UI actions. A LoadingVideo state installs a media item
 * tagged with the server id, and the resource-loading states show or hide the progress bar. The
 * other listed states change nothing.
 */
package com.selnelor.streambox.fragments.player

import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.selnelor.streambox.utils.setMediaServerId
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stato player: imposta un item vuoto con l'id del server e mostra/nasconde il loading.
 */
class PlayerStateCollector(private val fragment: PlayerTvFragment) : FlowCollector<PlayerViewModel.State> {
    override suspend fun emit(value: PlayerViewModel.State) {
        Objects.toString(value)
        // This when has no else, so an unmatched state does nothing. Singleton states are matched
        // by equality, and LoadingVideo, which carries a server, is matched by type.
        when {
            value == PlayerViewModel.State.LoadingServers -> Unit
            value is PlayerViewModel.State.LoadingVideo -> {
                // Replaces the player's current item, whose metadata holds value.server.id through
                // setMediaServerId.
                fragment.player.setMediaItem(
                    MediaItem.Builder()
                        .setUri(Uri.parse(""))
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setMediaServerId(value.server.id)
                                .build()
                        )
                        .build()
                )
            }

            value == PlayerViewModel.State.LoadingSubtitles ||
                value == PlayerViewModel.State.DownloadingOpenSubtitle -> Unit

            value == PlayerViewModel.State.LoadingResources -> {
                fragment.binding.pbIsLoading.visibility = View.VISIBLE
            }

            value == PlayerViewModel.State.SuccessLoadingResources -> {
                fragment.binding.pbIsLoading.visibility = View.GONE
            }

            // Failure hides the spinner just as success does, so a failed load does not leave it
            // visible.
            value == PlayerViewModel.State.FailedLoadingResources -> {
                fragment.binding.pbIsLoading.visibility = View.GONE
            }
        }
    }
}
