package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

/**
 * Stand-in for YouTubePlayerSeekBar of android-youtube-player's "custom-ui" artifact, which Maven
 * Central does not serve (only "core" is there): the elapsed time, a seek bar and the video's length.
 * Added to a player as a listener, it follows the playback; a seek by the user (touch or keys) goes
 * to [youtubePlayerSeekBarListener].
 */
class YouTubePlayerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), SeekBar.OnSeekBarChangeListener, YouTubePlayerListener {

    var youtubePlayerSeekBarListener: YouTubePlayerSeekBarListener? = null

    val videoCurrentTimeTextView = TextView(context)
    val seekBar = SeekBar(context)
    val videoDurationTextView = TextView(context)

    private var isTracking = false

    init {
        gravity = Gravity.CENTER_VERTICAL
        videoCurrentTimeTextView.setTextColor(Color.WHITE)
        videoDurationTextView.setTextColor(Color.WHITE)
        videoCurrentTimeTextView.text = formatTime(0f)
        videoDurationTextView.text = formatTime(0f)
        addView(videoCurrentTimeTextView)
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(videoDurationTextView)
        seekBar.setOnSeekBarChangeListener(this)
    }

    private fun formatTime(seconds: Float): String {
        val total = seconds.toInt()
        return "%d:%02d".format(total / 60, total % 60)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        videoCurrentTimeTextView.text = formatTime(progress.toFloat())
        if (fromUser && !isTracking) youtubePlayerSeekBarListener?.seekTo(progress.toFloat())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTracking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isTracking = false
        youtubePlayerSeekBarListener?.seekTo(seekBar.progress.toFloat())
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        if (!isTracking) seekBar.progress = second.toInt()
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        seekBar.max = duration.toInt()
        videoDurationTextView.text = formatTime(duration)
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {}
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {}
    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {}
    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}
    /**
     * Ignored in this stub, so the bar never shows how much has buffered; the library's seek bar
     * sets its secondary progress from this fraction.
     */
    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}
    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}
    override fun onApiChange(youTubePlayer: YouTubePlayer) {}
}

/**
 * Where a seek by the user goes: the player's seekTo, in seconds.
 */
fun interface YouTubePlayerSeekBarListener {
    fun seekTo(time: Float)
}
