package com.selnelor.streambox.fragments.player

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.R
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.ContentExoControllerMobileBinding
import com.selnelor.streambox.databinding.FragmentPlayerMobileBinding
import com.selnelor.streambox.fragments.player.settings.PlayerSettingsView
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.ui.SubRemindTvDialog
import com.selnelor.streambox.utils.CustomHttpDataSource
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.checkServerIsNotSub
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Plays a movie or an episode (the navigation arguments) with media3 on a phone: the servers of
 * the current provider, the chosen server's video and subtitles, the settings panel and the watch
 * history. An unpaid subscription pauses playback after 15 minutes with a reminder.
 */
class PlayerMobileFragment : Fragment() {

    private var _binding: FragmentPlayerMobileBinding? = null
    val binding get() = _binding!!

    private val args by navArgs<PlayerTvFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    val viewModel by viewModelsFactory { PlayerViewModel(args.id, args.videoType, database) }

    lateinit var player: ExoPlayer
    private val httpDataSourceFactory = CustomHttpDataSource.Factory()

    val servers: List<Video.Server> get() = viewModel.servers
    var currentServer: Video.Server? = null
    var subRemindDialog: SubRemindTvDialog? = null

    /**
     * The video shown last: the state flow gives it again each time the screen comes back.
     */
    private var displayedVideoState: PlayerViewModel.State.SuccessLoadingVideo? = null

    private val pickLocalSubtitle = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onUriResult(this, uri)
    }

    companion object {
        /**
         * The back button.
         */
        @JvmStatic
        fun handlePrimaryClick(fragment: PlayerMobileFragment, view: View) {
            fragment.findNavController().navigateUp()
        }

        /**
         * The settings button.
         */
        @JvmStatic
        fun handleSecondaryClick(fragment: PlayerMobileFragment, view: View) = fragment.binding.settings.show()

        /**
         * The aspect-ratio button.
         */
        @JvmStatic
        fun handleTertiaryClick(fragment: PlayerMobileFragment, view: View) = changeResizeMode(fragment.binding.pvPlayer)

        /**
         * A subtitle file picked on the device.
         */
        @JvmStatic
        fun onUriResult(fragment: PlayerMobileFragment, uri: Uri?) {
            uri ?: return
            fragment.player.addLocalSubtitle(fragment.requireContext(), uri)
        }
    }

    fun PlayerView.getController(): ContentExoControllerMobileBinding =
        ContentExoControllerMobileBinding.bind(findViewById(R.id.cl_exo_controller))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = buildPlayer(requireContext(), httpDataSourceFactory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pvPlayer.player = player
        binding.settings.player = player
        binding.settings.subtitleView = binding.pvPlayer.subtitleView
        binding.settings.servers = servers.map { PlayerSettingsView.Settings.Server(it.id, it.name) }
        binding.settings.currentServerId = currentServer?.id
        binding.settings.setOnServerSelectedListener { selected ->
            UserPreferences.prioritySubtitles = !selected.name.checkServerIsNotSub()
            val server = servers.find { it.id == selected.id } ?: return@setOnServerSelectedListener
            currentServer = server
            viewModel.getVideo(server)
        }
        binding.settings.setOnLocalSubtitlesClickListener { pickLocalSubtitle.launch("*/*") }

        binding.pvPlayer.getController().apply {
            tvExoTitle.text = args.title
            tvExoSubtitle.text = args.subtitle
            btnExoBack.setOnClickListener(PlayerMobileClickListener(this@PlayerMobileFragment, 0))
            exoSettings.setOnClickListener(PlayerMobileClickListener(this@PlayerMobileFragment, 1))
            btnExoAspectRatio.setOnClickListener(PlayerMobileClickListener(this@PlayerMobileFragment, 2))
        }

        subRemindDialog = SubRemindTvDialog(requireContext())

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!binding.settings.onBackPressed()) findNavController().navigateUp()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::onState)
            }
        }
        // The TV player's reminder (SubReminderFlow.kt): past 15 minutes of an unpaid
        // subscription, playback pauses and the reminder shows, once per subscription state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isSubStateFlow().collectLatest { isExpired ->
                    while (isExpired) {
                        delay(15000)
                        val dialog = subRemindDialog
                        if (player.currentPosition > 900000 && dialog != null && !dialog.isShowing) {
                            if (player.isPlaying) player.pause()
                            dialog.setOnSubClickListener {
                                dialog.dismiss()
                                findNavController().navigate(R.id.action_player_to_sub)
                            }
                            dialog.setOnCancelClickListener {
                                dialog.dismiss()
                                findNavController().navigateUp()
                            }
                            dialog.show()
                            break
                        }
                    }
                }
            }
        }
    }

    private fun onState(state: PlayerViewModel.State) {
        when (state) {
            is PlayerViewModel.State.FailedLoadingServers -> {
                Toast.makeText(requireContext(), state.error.message, Toast.LENGTH_LONG).show()
                findNavController().navigateUp()
            }

            is PlayerViewModel.State.LoadingVideo -> {
                // Where the previous server was is where the next one starts.
                saveWatchHistory()
                currentServer = state.server
                binding.settings.servers = servers.map { PlayerSettingsView.Settings.Server(it.id, it.name) }
                binding.settings.currentServerId = state.server.id
            }

            is PlayerViewModel.State.SuccessLoadingVideo -> if (state !== displayedVideoState) {
                displayedVideoState = state
                displayVideo(state.video, state.server)
            }

            is PlayerViewModel.State.FailedLoadingVideo ->
                Toast.makeText(requireContext(), state.error.message, Toast.LENGTH_LONG).show()

            else -> Unit
        }
    }

    private fun displayVideo(video: Video, server: Video.Server) {
        currentServer = server
        httpDataSourceFactory.setDefaultHeaders(
            video.headers.orEmpty() + listOfNotNull(video.referer?.let { "Referer" to it })
        )
        player.setMediaItem(video.toMediaItem(server), viewModel.getLastPlaybackPosition())
        player.prepare()
        player.play()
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
        super.onDestroyView()
        binding.pvPlayer.player = null
        binding.settings.player = null
        subRemindDialog?.dismiss()
        subRemindDialog = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
