/*
 * TV layout of the player, built on the base class's player, servers and watch history. The
 * binding gives the player view and settings panel, and controller buttons reach the companion
 * handlers through indexed click listeners. While the view is started, collectors handle
 * view-model states, resources, the next episode and subscription checks. A fifth collector turns
 * the activity's stream events into subscription states. For the R provider a loaded video goes to
 * the web view instead of the player, and the stream it finds comes back as one of those events.
 */
package com.selnelor.streambox.fragments.player

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import androidx.navigation.navOptions
import com.selnelor.streambox.R
import com.selnelor.streambox.activities.main.MainViewModel
import com.selnelor.streambox.databinding.ContentExoControllerTvBinding
import com.selnelor.streambox.databinding.FragmentPlayerTvBinding
import com.selnelor.streambox.models.RInfo
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.providers.RProvider
import com.selnelor.streambox.utils.CustomHttpDataSource
import com.selnelor.streambox.utils.UserPreferences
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
class PlayerTvFragment : PlayerFragment() {

    private var _binding: FragmentPlayerTvBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and the playerView and settings getters
     * read it.
     */
    val binding get() = _binding!!
    override val playerView get() = binding.pvPlayer
    override val settings get() = binding.settings

    /**
     * Scoped to the activity, so it outlives this screen's trip to the web view and back.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    val currentVideoType: Video.Type get() = args.videoType

    /**
     * The R provider's video while the web view looks for its stream, and the stream it found.
     */
    var currentVideoState: PlayerViewModel.State.SuccessLoadingVideo? = null
    /**
     * The latest stream event, stored as it arrives, before its subscription state is known.
     */
    var fetchStreamURL: MainViewModel.SinglePlayerEvent.FetchStreamURL? = null
    var isInitialized = true

    /**
     * Registered as a field so it exists before the fragment is created. A null uri comes back
     * when nothing is picked.
     */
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
            // The external-player and aspect-ratio buttons share index 2, so the view id tells
            // them apart, and any other id cycles the resize mode.
            R.id.btn_exo_external_player -> openInExternalPlayer(fragment, fragment.player)
            else -> changeResizeMode(fragment.binding.pvPlayer)
        }

        /**
         * A subtitle file picked on the device.
         */
        @JvmStatic
        fun onUriResult(fragment: PlayerTvFragment, uri: Uri?) {
            // A cancelled pick adds nothing.
            uri ?: return
            fragment.player.addLocalSubtitle(fragment.requireContext(), uri)
        }
    }

    /**
     * Each call binds anew the controller layout found by id inside the player view.
     */
    fun PlayerView.getController(): ContentExoControllerTvBinding =
        ContentExoControllerTvBinding.bind(findViewById(R.id.cl_exo_controller))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the player view focus, so remote key presses start there.
        binding.pvPlayer.requestFocus()
        binding.settings.setOnServerSelectedListener(ServerSelectedListener(this))
        binding.settings.setOnLocalSubtitlesClickListener {
            try {
                // launch throws ActivityNotFoundException on devices with no app to pick a file,
                // and a short toast is shown instead.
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
            // Same index as the aspect-ratio button; handleTertiaryClick chooses by view id.
            btnExoExternalPlayer.setOnClickListener(PlayerTvClickListener(this@PlayerTvFragment, 2))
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
            // Each stream event is stored and handed to the view model, then replaced downstream
            // by one subscription state. Error and exit events emit nothing downstream.
            CheckRSubRepeater(
                viewLifecycleOwner,
                Lifecycle.State.STARTED,
                mainViewModel.singlePlayerEventStateFlow.transform { event ->
                    when (event) {
                        is MainViewModel.SinglePlayerEvent.FetchStreamURL -> {
                            fetchStreamURL = event
                            viewModel.postProcessedRInfo(RInfo(event.streamurl, event.subtitle))
                            // take(1) passes only the first subscription state, one per stream,
                            // and then ends, so later subscription changes do not replay this
                            // stream.
                            emitAll(viewModel.isSubStateFlow().take(1))
                        }

                        is MainViewModel.SinglePlayerEvent.ErrorFetchingStreamURL ->
                            Toast.makeText(requireContext(), event.error.message, Toast.LENGTH_LONG).show()

                        // An exit event closes the player.
                        MainViewModel.SinglePlayerEvent.ExitPlayerScreen -> findNavController().navigateUp()
                    }
                },
                this@PlayerTvFragment,
            ).collectRSub()
        }
    }

    override fun showVideo(state: PlayerViewModel.State.SuccessLoadingVideo) {
        // For the R provider, unless isSwitchedRP is set, the video's source opens in the web view
        // instead of playing, and currentVideoState keeps the state meanwhile.
        if (UserPreferences.currentProvider is RProvider && !UserPreferences.isSwitchedRP) {
            // The video is the watch page: the web view finds its stream.
            currentVideoState = state
            findNavController().navigate(PlayerTvFragmentDirections.actionPlayerToExternalWebsite(state.video.source))
        } else {
            displayVideo(state.video, state.server)
        }
    }

    private fun playNextEpisode() {
        // Reads the current value without waiting. The first component is ignored, the second is
        // the episode and the third is its id.
        val (_, episode, id) = viewModel.nextEpisodeIDStateFlow.value
        // With no episode, or a null or empty id, there is nothing to play and the button does
        // nothing.
        if (episode == null || id.isNullOrEmpty()) return
        // Opens the player destination again with the next episode's arguments. popUpTo with
        // inclusive removes the current player, so back leaves to the screen before it rather than
        // to the previous episode. A null episode title becomes an empty string in the subtitle.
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

    override fun onDestroyView() {
        // super runs first since the base onDestroyView still reads playerView and settings
        // through the binding.
        super.onDestroyView()
        _binding = null
    }
}

/**
 * An ExoPlayer that plays HTTP streams with the given headers, and local playlists, with video no
 * higher than the quality cap.
 */
internal fun buildPlayer(context: android.content.Context, httpDataSourceFactory: CustomHttpDataSource.Factory): ExoPlayer {
    // DefaultDataSource sends http and https URIs through the custom factory, whose headers
    // displayVideo sets before each video, and reads other schemes such as file or content itself.
    val player = ExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpDataSourceFactory)))
        .build()
    // Width is unbounded and height is capped by qualityHeight, read once when the player is
    // built. With 720, a 1080-line track exceeds the cap while a 720-line one fits, and null lifts
    // the cap.
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
        .setMaxVideoSize(Int.MAX_VALUE, UserPreferences.qualityHeight ?: Int.MAX_VALUE)
        .build()
    player.addListener(object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Every playback error is shown as a long toast with its localized message.
            Toast.makeText(context, error.localizedMessage, Toast.LENGTH_LONG).show()
        }
    })
    return player
}

/**
 * Cycles the picture between fit, fill and zoom, naming the new mode.
 */
internal fun changeResizeMode(playerView: PlayerView) {
    // FIT goes to FILL, FILL goes to ZOOM, and ZOOM or any other mode goes back to FIT.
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
    // An empty URI string counts as no video.
    val uri = player.currentMediaItem?.localConfiguration?.uri?.takeIf { it.toString().isNotEmpty() }
    try {
        // With no video, ActivityNotFoundException is thrown here, so that case ends in the same
        // error toast.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri ?: throw ActivityNotFoundException(), "video/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A chooser is shown even when only one app could take the video.
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.player_external_player_title)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(fragment.requireContext(), R.string.player_external_player_error_video, Toast.LENGTH_SHORT).show()
    }
}
