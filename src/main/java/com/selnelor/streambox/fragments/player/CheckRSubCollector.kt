/*
 * Reacts to each Boolean from a flow by driving a PlayerTvFragment. True shows the fragment's
 * reminder dialog, with a sub action that opens the sub screen and a cancel action that goes back.
 * False warns once with a toast when a server name passes checkServerIsNotSub. It then plays the
 * pending stream if the fragment holds both fetchStreamURL and currentVideoState. Both fields are
 * read here and then cleared.
 */
package com.selnelor.streambox.fragments.player

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.checkServerIsNotSub
import com.selnelor.streambox.utils.createM3U8RFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class CheckRSubCollector(private val video: PlayerTvFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // If the fragment has no dialog, a true value does nothing at all.
            video.subRemindDialog?.let { dialog ->
                dialog.setBackupTextView()
                dialog.setOnSubClickListener {
                    dialog.dismiss()
                    video.findNavController()
                        .navigate(PlayerTvFragmentDirections.actionPlayerToSubInside(true))
                }
                dialog.setOnCancelClickListener {
                    dialog.dismiss()
                    video.findNavController().navigateUp()
                }
                dialog.show()
            }
        } else {
            val hasNonSubServer = video.servers.any { it.name.checkServerIsNotSub() }
            // Resetting isInitialized stops the toast from repeating on later false values until
            // the fragment sets it again.
            if (hasNonSubServer && video.isInitialized) {
                video.isInitialized = false
                Toast.makeText(
                    video.requireContext(),
                    "Phim có cả Phụ Đề và Thuyết Minh hoặc Lồng Tiếng. Hãy vào icon Cài Đặt (hình răng cưa) để lựa chọn.",
                    Toast.LENGTH_LONG
                ).show()
            }

            val fetchStreamURL = video.fetchStreamURL
            val currVidState = video.currentVideoState
            // If either field is still null, this value is ignored and the fields are kept for a
            // later emission.
            if (fetchStreamURL != null && currVidState != null) {
                val currentVideo = currVidState.video
                // Building the local playlist file runs on the IO dispatcher; displayVideo then
                // runs back on the collector's own context.
                val videoUrl = withContext(Dispatchers.IO) {
                    // Streams matching the configured playlist marker play as they are; others get a local M3U8 file
                    if (fetchStreamURL.streamurl.contains(Firebase.remoteConfig.getString("m3u8_end_r").ifEmpty { "bWFzdGVyLm0zdTg=.m3u8" })) {
                        fetchStreamURL.streamurl
                    } else {
                        createM3U8RFile(video.requireContext(), fetchStreamURL.streamurl).toString()
                    }
                }

                video.displayVideo(
                    currentVideo.copy(
                        source = videoUrl,
                        subtitles = if (fetchStreamURL.subtitle.isNullOrEmpty()) listOf() else listOf(
                            Video.Subtitle(
                                "Tiếng Việt",
                                fetchStreamURL.subtitle,
                                true
                            )
                        )
                    ), currVidState.server
                )
                // Both fields are cleared so that the next false value does not play the same
                // stream again.
                video.currentVideoState = null
                video.fetchStreamURL = null
            }
        }

    }
}
