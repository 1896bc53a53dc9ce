package com.selnelor.streambox.fragments.utube_player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBarListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.selnelor.streambox.databinding.FragmentUtubePlayerBinding

/**
 * The trailer screen: the YouTube video of the given id plays full screen, with a seek bar below
 * it. The player view follows the view's lifecycle (paused when stopped, released when destroyed).
 */
class UtubePlayerFragment : Fragment() {

    private var _binding: FragmentUtubePlayerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val args by navArgs<UtubePlayerFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUtubePlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val seekBar = binding.utubePlayerSeekbar
        viewLifecycleOwner.lifecycle.addObserver(binding.utubePlayerView)
        // The layout turns automatic initialization off: the player starts here, without YouTube's
        // own controls, the seek bar standing in for them.
        binding.utubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.addListener(seekBar)
                seekBar.youtubePlayerSeekBarListener = YouTubePlayerSeekBarListener { youTubePlayer.seekTo(it) }
                youTubePlayer.loadVideo(args.id, 0f)
            }
        }, IFramePlayerOptions.Builder().controls(0).build())
    }
}
