package com.selnelor.streambox.fragments.player

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.fragments.player.settings.PlayerSettingsView
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.ui.SubRemindTvDialog
import com.selnelor.streambox.utils.CustomHttpDataSource
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * What the TV and Mobile players share: the player, the servers of the current provider (the navigation
 * arguments say what is played), the chosen server's video, the settings panel's servers and the watch
 * history. The layouts give their [playerView] and [settings].
 */
abstract class PlayerFragment : Fragment() {

    protected val args by navArgs<PlayerTvFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    val viewModel by viewModelsFactory { PlayerViewModel(args.id, args.videoType, database) }

    /**
     * Lives as long as the screen, so it keeps its video while another screen (the web view, the
     * subscription) covers it.
     */
    lateinit var player: ExoPlayer
    private val httpDataSourceFactory = CustomHttpDataSource.Factory()

    val servers: List<Video.Server> get() = viewModel.servers
    var currentServer: Video.Server? = null
    var subRemindDialog: SubRemindTvDialog? = null

    /**
     * The video shown last: the state flow gives it again each time the screen comes back.
     */
    private var displayedVideoState: PlayerViewModel.State.SuccessLoadingVideo? = null

    protected abstract val playerView: PlayerView
    protected abstract val settings: PlayerSettingsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = buildPlayer(requireContext(), httpDataSourceFactory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerView.player = player
        settings.player = player
        settings.subtitleView = playerView.subtitleView
        showServers()
        subRemindDialog = SubRemindTvDialog(requireContext())
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!settings.onBackPressed()) findNavController().navigateUp()
        }
    }

    protected fun onState(state: PlayerViewModel.State) {
        when (state) {
            is PlayerViewModel.State.FailedLoadingServers -> {
                Toast.makeText(requireContext(), state.error.message, Toast.LENGTH_LONG).show()
                findNavController().navigateUp()
            }

            is PlayerViewModel.State.LoadingVideo -> {
                // Where the previous server was is where the next one starts.
                saveWatchHistory()
                currentServer = state.server
                showServers()
            }

            is PlayerViewModel.State.SuccessLoadingVideo -> if (state !== displayedVideoState) {
                displayedVideoState = state
                showVideo(state)
            }

            is PlayerViewModel.State.FailedLoadingVideo ->
                Toast.makeText(requireContext(), state.error.message, Toast.LENGTH_LONG).show()

            else -> Unit
        }
    }

    /**
     * A video loaded from the current server.
     */
    protected open fun showVideo(state: PlayerViewModel.State.SuccessLoadingVideo) = displayVideo(state.video, state.server)

    fun displayVideo(video: Video, server: Video.Server) {
        currentServer = server
        showServers()
        saveWatchHistory()
        httpDataSourceFactory.setDefaultHeaders(
            video.headers.orEmpty() + listOfNotNull(video.referer?.let { "Referer" to it })
        )
        player.setMediaItem(video.toMediaItem(server), viewModel.getLastPlaybackPosition())
        player.prepare()
        player.play()
    }

    private fun showServers() {
        settings.servers = servers.map { PlayerSettingsView.Settings.Server(it.id, it.name) }
        settings.currentServerId = currentServer?.id
    }

    private fun saveWatchHistory() {
        if (player.currentMediaItem?.localConfiguration?.uri?.toString().isNullOrEmpty()) return
        val hasFinished = player.playbackState == Player.STATE_ENDED
        if (player.currentPosition <= 0 && !hasFinished) return
        viewModel.saveWatchHistory(player.currentPosition, player.duration.coerceAtLeast(0), hasFinished)
    }

    override fun onPause() {
        super.onPause()
        saveWatchHistory()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun onDestroyView() {
        playerView.player = null
        settings.player = null
        subRemindDialog?.dismiss()
        subRemindDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
