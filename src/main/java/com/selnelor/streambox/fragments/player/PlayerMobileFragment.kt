/*
 * Phone layout of the player. The binding supplies the base class's player view and settings
 * panel, and the controller's back, settings and aspect-ratio buttons go to the companion
 * handlers. While the view is at least started, view-model states flow into the base onState, and
 * a second collector runs the subscription reminder loop. super.onViewCreated reads playerView and
 * settings, so it only works once onCreateView has inflated the binding.
 */
package com.selnelor.streambox.fragments.player

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.ContentExoControllerMobileBinding
import com.selnelor.streambox.databinding.FragmentPlayerMobileBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Plays a movie or an episode (the navigation arguments) with media3 on a phone: the servers of
 * the current provider, the chosen server's video and subtitles, the settings panel and the watch
 * history. An unpaid subscription pauses playback after 15 minutes with a reminder.
 */
class PlayerMobileFragment : PlayerFragment() {

    private var _binding: FragmentPlayerMobileBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, and the playerView and settings
     * getters depend on it.
     */
    val binding get() = _binding!!
    override val playerView get() = binding.pvPlayer
    override val settings get() = binding.settings

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires. GetContent hands back null when nothing is picked.
     */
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
            // A cancelled pick adds nothing.
            uri ?: return
            fragment.player.addLocalSubtitle(fragment.requireContext(), uri)
        }
    }

    /**
     * Binds the controller layout found by id inside the player view, and each call makes a new
     * binding.
     */
    fun PlayerView.getController(): ContentExoControllerMobileBinding =
        ContentExoControllerMobileBinding.bind(findViewById(R.id.cl_exo_controller))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlayerMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settings.setOnServerSelectedListener(ServerSelectedListener(this))
        binding.settings.setOnLocalSubtitlesClickListener { pickLocalSubtitle.launch("*/*") }

        binding.pvPlayer.getController().apply {
            tvExoTitle.text = args.title
            tvExoSubtitle.text = args.subtitle
            // Indices 0, 1 and 2 follow the same order as the primary, secondary and tertiary
            // handlers.
            btnExoBack.setOnClickListener(PlayerMobileClickListener(this@PlayerMobileFragment, 0))
            exoSettings.setOnClickListener(PlayerMobileClickListener(this@PlayerMobileFragment, 1))
            btnExoAspectRatio.setOnClickListener(PlayerMobileClickListener(this@PlayerMobileFragment, 2))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting below STARTED and starts again on return, and
                // onState then skips a video it already shows.
                viewModel.state.collect(::onState)
            }
        }
        // The TV player's reminder (SubReminderFlow.kt): past 15 minutes of an unpaid
        // subscription, playback pauses and the reminder shows, once per subscription state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the running loop, pending delay included, as soon as a new
                // subscription state arrives. A false state leaves no loop running.
                viewModel.isSubStateFlow().collectLatest { isExpired ->
                    while (isExpired) {
                        // The first check comes 15 s after the state arrives, then one follows
                        // every 15 s.
                        delay(15000)
                        val dialog = subRemindDialog
                        // 900000 ms is 15 minutes of position. At 14:50 the loop waits another
                        // round, and at 15:05 it pauses and shows the reminder, unless the dialog
                        // is gone or already showing.
                        if (player.currentPosition > 900000 && dialog != null && !dialog.isShowing) {
                            if (player.isPlaying) player.pause()
                            dialog.setOnSubClickListener {
                                dialog.dismiss()
                                // Goes to the subscription screen, and the player stays on the
                                // back stack, paused.
                                findNavController().navigate(R.id.action_player_to_sub)
                            }
                            dialog.setOnCancelClickListener {
                                dialog.dismiss()
                                findNavController().navigateUp()
                            }
                            dialog.show()
                            // No more checks run until the next subscription state.
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // super runs first because the base onDestroyView still reads playerView and settings
        // through the binding.
        super.onDestroyView()
        _binding = null
    }
}
