package com.selnelor.streambox.fragments.player

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.selnelor.streambox.R
import com.selnelor.streambox.activities.main.MainViewModel
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.ContentExoControllerTvBinding
import com.selnelor.streambox.databinding.FragmentPlayerTvBinding
import com.selnelor.streambox.fragments.player.settings.PlayerSettingsView
import com.selnelor.streambox.models.RInfo
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.providers.RProvider
import com.selnelor.streambox.ui.SubRemindTvDialog
import com.selnelor.streambox.utils.CustomHttpDataSource
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Plays a movie or an episode (the navigation arguments) with media3 on TV: the servers of the
 * current provider, the chosen server's video and subtitles, the settings panel, the next episode,
 * the watch history and, for the R provider, the stream found by the web view. An unpaid
 * subscription pauses playback after 15 minutes with a reminder.
 */
class PlayerTvFragment : Fragment() {

    private var _binding: FragmentPlayerTvBinding? = null
    val binding get() = _binding!!

    private val args by navArgs<PlayerTvFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    val viewModel by viewModelsFactory { PlayerViewModel(args.id, args.videoType, database) }
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Lives as long as the screen, so it keeps its video while another screen (the web view, the
     * subscription) covers it.
     */
    lateinit var player: ExoPlayer
    private val httpDataSourceFactory = CustomHttpDataSource.Factory()

    val servers: List<Video.Server> get() = viewModel.servers
    var currentServer: Video.Server? = null
    val currentVideoType: Video.Type get() = args.videoType

    /**
     * The R provider's video while the web view looks for its stream, and the stream it found.
     */
    var currentVideoState: PlayerViewModel.State.SuccessLoadingVideo? = null
    var fetchStreamURL: MainViewModel.SinglePlayerEvent.FetchStreamURL? = null
    var isInitialized = true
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
         * The next-episode button.
         */
        @JvmStatic
        fun handlePrimaryClick(fragment: PlayerTvFragment, view: View) = fragment.playNextEpisode()

        /**
         * The settings button.
         */
        @JvmStatic
        fun handleSecondaryClick(fragment: PlayerTvFragment, view: View) = fragment.binding.settings.show()

        /**
         * The aspect-ratio and external-player buttons.
         */
        @JvmStatic
        fun handleTertiaryClick(fragment: PlayerTvFragment, view: View) = when (view.id) {
            R.id.btn_exo_external_player -> openInExternalPlayer(fragment, fragment.player)
            else -> changeResizeMode(fragment.binding.pvPlayer)
        }

        /**
         * A subtitle file picked on the device.
         */
        @JvmStatic
        fun onUriResult(fragment: PlayerTvFragment, uri: Uri?) {
            uri ?: return
            fragment.player.addLocalSubtitle(fragment.requireContext(), uri)
        }
    }

    fun PlayerView.getController(): ContentExoControllerTvBinding =
        ContentExoControllerTvBinding.bind(findViewById(R.id.cl_exo_controller))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = buildPlayer(requireContext(), httpDataSourceFactory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pvPlayer.player = player
        binding.pvPlayer.requestFocus()
        binding.settings.player = player
        binding.settings.subtitleView = binding.pvPlayer.subtitleView
        showServers()
        binding.settings.setOnServerSelectedListener(ServerSelectedListener(this))
        binding.settings.setOnLocalSubtitlesClickListener {
            try {
                pickLocalSubtitle.launch("*/*")
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), R.string.local_subtitle_not_supported_on_tv, Toast.LENGTH_SHORT).show()
            }
        }

        binding.pvPlayer.getController().apply {
            tvExoTitle.text = args.title
            tvExoSubtitle.text = args.subtitle
            btnExoNext.visibility = View.GONE
            btnExoNext.setOnClickListener(PlayerTvClickListener(this@PlayerTvFragment, 0))
            exoSettings.setOnClickListener(PlayerTvClickListener(this@PlayerTvFragment, 1))
            btnExoAspectRatio.setOnClickListener(PlayerTvClickListener(this@PlayerTvFragment, 2))
            btnExoExternalPlayer.setOnClickListener(PlayerTvClickListener(this@PlayerTvFragment, 2))
        }

        subRemindDialog = SubRemindTvDialog(requireContext())

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!binding.settings.onBackPressed()) findNavController().navigateUp()
        }

        // Each state is handled here and then by the collector in turn (merged flows could hand the
        // collector a "loading" state after the video it preceded was already set, clearing it).
        viewLifecycleOwner.lifecycleScope.launch {
            collectInViewLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.state.onEach(::onState))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectInViewLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.resourcesState)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectInViewLifecycle4(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.nextEpisodeIDStateFlow)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectSubChecks() }
        }
        // What the web view found: played when the subscription is paid.
        viewLifecycleOwner.lifecycleScope.launch {
            CheckRSubRepeater(
                viewLifecycleOwner,
                Lifecycle.State.STARTED,
                mainViewModel.singlePlayerEventStateFlow.transform { event ->
                    when (event) {
                        is MainViewModel.SinglePlayerEvent.FetchStreamURL -> {
                            fetchStreamURL = event
                            viewModel.postProcessedRInfo(RInfo(event.streamurl, event.subtitle))
                            emitAll(viewModel.isSubStateFlow().take(1))
                        }

                        is MainViewModel.SinglePlayerEvent.ErrorFetchingStreamURL ->
                            Toast.makeText(requireContext(), event.error.message, Toast.LENGTH_LONG).show()

                        MainViewModel.SinglePlayerEvent.ExitPlayerScreen -> findNavController().navigateUp()
                    }
                },
                this@PlayerTvFragment,
            ).collectRSub()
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
                showServers()
            }

            is PlayerViewModel.State.SuccessLoadingVideo -> if (state !== displayedVideoState) {
                displayedVideoState = state
                if (UserPreferences.currentProvider is RProvider && !UserPreferences.isSwitchedRP) {
                    // The video is the watch page: the web view finds its stream.
                    currentVideoState = state
                    findNavController().navigate(PlayerTvFragmentDirections.actionPlayerToExternalWebsite(state.video.source))
                } else {
                    displayVideo(state.video, state.server)
                }
            }

            is PlayerViewModel.State.FailedLoadingVideo ->
                Toast.makeText(requireContext(), state.error.message, Toast.LENGTH_LONG).show()

            else -> Unit
        }
    }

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
        binding.settings.servers = servers.map { PlayerSettingsView.Settings.Server(it.id, it.name) }
        binding.settings.currentServerId = currentServer?.id
    }

    private fun saveWatchHistory() {
        if (player.currentMediaItem?.localConfiguration?.uri?.toString().isNullOrEmpty()) return
        val hasFinished = player.playbackState == Player.STATE_ENDED
        if (player.currentPosition <= 0 && !hasFinished) return
        viewModel.saveWatchHistory(player.currentPosition, player.duration.coerceAtLeast(0), hasFinished)
    }

    private fun playNextEpisode() {
        val (_, episode, id) = viewModel.nextEpisodeIDStateFlow.value
        if (episode == null || id.isNullOrEmpty()) return
        findNavController().navigate(
            R.id.player,
            PlayerTvFragmentArgs(
                id = id,
                title = episode.tvShow.title,
                subtitle = getString(R.string.player_subtitle_tv_show, episode.season.number, episode.number, episode.title ?: ""),
                videoType = episode,
            ).toBundle(),
            navOptions { popUpTo(R.id.player) { inclusive = true } },
        )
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

/**
 * An ExoPlayer that plays HTTP streams with the given headers, and local playlists, with video no
 * higher than the quality cap.
 */
internal fun buildPlayer(context: android.content.Context, httpDataSourceFactory: CustomHttpDataSource.Factory): ExoPlayer {
    val player = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpDataSourceFactory)))
        .build()
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setMaxVideoSize(Int.MAX_VALUE, UserPreferences.qualityHeight ?: Int.MAX_VALUE)
        .build()
    player.addListener(object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            Toast.makeText(context, error.localizedMessage, Toast.LENGTH_LONG).show()
        }
    })
    return player
}

/**
 * Cycles the picture between fit, fill and zoom, naming the new mode.
 */
internal fun changeResizeMode(playerView: PlayerView) {
    val (mode, name) = when (playerView.resizeMode) {
        AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FILL to R.string.player_aspect_ratio_fill
        AspectRatioFrameLayout.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM to R.string.player_aspect_ratio_zoom
        else -> AspectRatioFrameLayout.RESIZE_MODE_FIT to R.string.player_aspect_ratio_fit
    }
    playerView.resizeMode = mode
    Toast.makeText(playerView.context, name, Toast.LENGTH_SHORT).show()
}

/**
 * Offers the stream to another player app.
 */
internal fun openInExternalPlayer(fragment: Fragment, player: Player) {
    val uri = player.currentMediaItem?.localConfiguration?.uri?.takeIf { it.toString().isNotEmpty() }
    try {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri ?: throw ActivityNotFoundException(), "video/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.player_external_player_title)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(fragment.requireContext(), R.string.player_external_player_error_video, Toast.LENGTH_SHORT).show()
    }
}
