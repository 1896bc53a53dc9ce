/*
 * Binds an Episode to one of four item layouts, chosen by the runtime type of the binding passed
 * to the constructor, and handles clicks, long clicks and TV focus changes from those items.
 * bind() stores the episode in the holder, attaches listeners that carry the holder, and fills the
 * views through one of two routines: one for a season's episode list and one for continue-watching
 * cards. The companion handlers read the episode back from the holder when the user acts. They
 * then open the player, the manga viewer or the show's page, or show the options dialog.
 * playerSubtitle and toVideoType build the arguments that the player actions take.
 */
package com.selnelor.streambox.adapters.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.ItemEpisodeContinueWatchingMobileBinding
import com.selnelor.streambox.databinding.ItemEpisodeContinueWatchingTvBinding
import com.selnelor.streambox.databinding.ItemEpisodeMobileBinding
import com.selnelor.streambox.databinding.ItemEpisodeTvBinding
import com.selnelor.streambox.fragments.season.SeasonMobileFragmentDirections
import com.selnelor.streambox.fragments.season.SeasonTvFragmentDirections
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.ui.ShowOptionsMobileDialog
import com.selnelor.streambox.ui.ShowOptionsTvDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Serves the episodes of a season's page and the continue-watching items of the home page (TV and
 * mobile); bind() does nothing for any other binding type.
 */
class EpisodeViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * bind() assigns this before it attaches any listener, so the lateinit read in the companion
     * handlers does not fail.
     */
    private lateinit var episode: Episode

    private val context = itemView.context

    private fun displayEpisode(
        poster: ImageView, info: TextView, title: TextView,
        released: TextView, progress: ProgressBar,
    ) {
        // The episode's own image comes first, and the show's poster stands in when that is null.
        // Glide shows the fallback cover while loading, and also when both images are null.
        Glide.with(context).load(episode.poster ?: episode.tvShow?.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .centerCrop()
            .into(poster)
        info.text = context.getString(R.string.episode_number, episode.number)
        title.text = episode.title
        // An empty or null title hides the view, so no blank line is left.
        title.isVisible = !episode.title.isNullOrEmpty()
        // The date is formatted as day/month/year with the device locale. With no release date,
        // the text is null and the view is hidden.
        released.text = episode.released?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it.time) }
        released.isVisible = episode.released != null
        // isWatched is passed here so that an episode marked watched but with no history still
        // shows a full bar; the continue-watching cards leave it at false.
        progress.showWatchProgress(episode.watchHistory, episode.isWatched)
    }

    private fun displayContinueWatching(
        poster: ImageView, title: TextView, info: TextView,
        progress: ProgressBar,
    ) {
        // The order is reversed from the season list: the card leads with the show's poster, and
        // the episode's image stands in only when the show has none.
        Glide.with(context).load(episode.tvShow?.poster ?: episode.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .centerCrop()
            .into(poster)
        title.text = episode.tvShow?.title
        // A missing season and a season numbered 0 both give 0, which selects the episode-only
        // string; season 2, episode 5 gives the full string with 2 and 5.
        val seasonNumber = episode.season?.number ?: 0
        info.text = if (seasonNumber > 0) context.getString(R.string.episode_item_info, seasonNumber, episode.number)
        else context.getString(R.string.episode_item_info_episode_only, episode.number)
        // With isWatched left false, the bar is hidden unless there is a watch history.
        progress.showWatchProgress(episode.watchHistory)
    }

    private fun displayMobileItem(binding: ItemEpisodeMobileBinding) {
        // The listeners get this holder rather than the episode, and the handlers below read
        // holder.episode when they run, so a recycled holder acts on its latest episode.
        binding.root.setOnClickListener(EpisodeClickListener(binding.root, this, 0))
        binding.root.setOnLongClickListener(EpisodeLongClickListener(binding.root, this, 0))
        displayEpisode(binding.ivEpisodePoster, binding.tvEpisodeInfo, binding.tvEpisodeTitle, binding.tvEpisodeReleased, binding.pbEpisodeProgress)
    }

    private fun displayTvItem(binding: ItemEpisodeTvBinding) {
        binding.root.setOnClickListener(EpisodeClickListener(binding.root, this, 1))
        binding.root.setOnLongClickListener(EpisodeLongClickListener(binding.root, this, 1))
        // Of the four layouts, only the two TV ones get a focus listener.
        binding.root.setOnFocusChangeListener(ViewHolderFocusListener(1, binding.root, binding))
        displayEpisode(binding.ivEpisodePoster, binding.tvEpisodeInfo, binding.tvEpisodeTitle, binding.tvEpisodeReleased, binding.pbEpisodeProgress)
    }

    private fun displayContinueWatchingMobileItem(binding: ItemEpisodeContinueWatchingMobileBinding) {
        binding.root.setOnClickListener(EpisodeClickListener(binding.root, this, 2))
        binding.root.setOnLongClickListener(EpisodeLongClickListener(binding.root, this, 2))
        displayContinueWatching(binding.ivEpisodeTvShowPoster, binding.tvEpisodeTvShowTitle, binding.tvEpisodeInfo, binding.pbEpisodeProgress)
    }

    private fun displayContinueWatchingTvItem(binding: ItemEpisodeContinueWatchingTvBinding) {
        binding.root.setOnClickListener(EpisodeClickListener(binding.root, this, 3))
        binding.root.setOnLongClickListener(EpisodeLongClickListener(binding.root, this, 3))
        binding.root.onFocusChangeListener = EpisodeFocusListener(binding.root, binding, this, 0)
        displayContinueWatching(binding.ivEpisodeTvShowPoster, binding.tvEpisodeTvShowTitle, binding.tvEpisodeInfo, binding.pbEpisodeProgress)
    }

    fun bind(episode: Episode) {
        // The episode is stored before the display call, because the fill routines and the
        // listeners' handlers read the field.
        this.episode = episode
        when (_binding) {
            is ItemEpisodeMobileBinding -> displayMobileItem(_binding)
            is ItemEpisodeTvBinding -> displayTvItem(_binding)
            is ItemEpisodeContinueWatchingMobileBinding -> displayContinueWatchingMobileItem(_binding)
            is ItemEpisodeContinueWatchingTvBinding -> displayContinueWatchingTvItem(_binding)
        }
    }

    companion object {

        /**
         * An episode of a season's page: the player.
         */
        @JvmStatic
        fun onEpisodeMobileClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View) {
            val episode = holder.episode
            // With no show, there is no title or video type to build, so the click does nothing.
            val tvShow = episode.tvShow ?: return
            // The player gets the episode id, the show title as its heading, the season and
            // episode subtitle, and the episode's video type.
            layout.findNavController().navigate(
                SeasonMobileFragmentDirections.actionSeasonToPlayer(
                    episode.id, tvShow.title, playerSubtitle(layout.context, episode.season, episode),
                    episode.toVideoType(tvShow, episode.season),
                )
            )
        }

        /**
         * On TV a manga provider's chapter opens in the manga viewer instead.
         */
        @JvmStatic
        fun onEpisodeTvClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View) {
            val episode = holder.episode
            val tvShow = episode.tvShow ?: return
            // Built once, since both destinations below take it.
            val videoType = episode.toVideoType(tvShow, episode.season)
            layout.findNavController().navigate(
                if (isComicSource) {
                    SeasonTvFragmentDirections.actionSeasonToMangaViewer(episode.id, videoType)
                } else {
                    SeasonTvFragmentDirections.actionSeasonToPlayer(
                        episode.id, tvShow.title, playerSubtitle(layout.context, episode.season, episode), videoType,
                    )
                }
            )
        }

        /**
         * A continue-watching item of the home page: the show's page, where watching goes on.
         */
        @JvmStatic
        fun onContinueWatchingMobileClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View) {
            // A continue-watching card leads to the show's page rather than straight to the
            // player; the mobile flag is the only difference from the TV handler below.
            val tvShow = holder.episode.tvShow ?: return
            layout.findNavController().navigateToTvShow(tvShow.id, mobile = true)
        }

        @JvmStatic
        fun onContinueWatchingTvClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View) {
            val tvShow = holder.episode.tvShow ?: return
            layout.findNavController().navigateToTvShow(tvShow.id, mobile = false)
        }

        /**
         * A long click opens the episode's show options.
         */
        @JvmStatic
        fun onEpisodeMobileLongClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View): Boolean {
            // Returning true reports the long click as handled; the three other long-click
            // handlers differ only in the dialog class.
            ShowOptionsMobileDialog(layout.context, holder.episode).show()
            return true
        }

        @JvmStatic
        fun onEpisodeTvLongClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View): Boolean {
            ShowOptionsTvDialog(layout.context, holder.episode).show()
            return true
        }

        @JvmStatic
        fun onContinueWatchingMobileLongClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View): Boolean {
            ShowOptionsMobileDialog(layout.context, holder.episode).show()
            return true
        }

        @JvmStatic
        fun onContinueWatchingTvLongClick(layout: ConstraintLayout, holder: EpisodeViewHolder, view: View): Boolean {
            ShowOptionsTvDialog(layout.context, holder.episode).show()
            return true
        }

        /**
         * Both TV focus handlers ignore the binding and only zoom the item's root.
         */
        @JvmStatic
        fun onEpisodeTvFocusChange(layout: ConstraintLayout, binding: ItemEpisodeTvBinding, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }

        @JvmStatic
        fun onContinueWatchingTvFocusChange(
            layout: ConstraintLayout, binding: ItemEpisodeContinueWatchingTvBinding, holder: EpisodeViewHolder,
            view: View, hasFocus: Boolean,
        ) {
            layout.zoom(hasFocus)
        }
    }
}

/**
 * The player's second line for an episode: "Phần 1 - Tập 2: title", or "Tập 2: title" without a
 * season number.
 */
internal fun playerSubtitle(context: Context, season: Season?, episode: Episode): String {
    val seasonNumber = season?.number ?: 0
    return if (seasonNumber > 0) {
        // A null title becomes an empty string, so the formatted text never shows the word null.
        context.getString(R.string.player_subtitle_tv_show, seasonNumber, episode.number, episode.title ?: "")
    } else {
        context.getString(R.string.player_subtitle_tv_show_episode_only, episode.number, episode.title ?: "")
    }
}

/**
 * What the player is given for an episode of [tvShow].
 */
internal fun Episode.toVideoType(tvShow: TvShow, season: Season?): Video.Type.Episode = Video.Type.Episode(
    id = id,
    number = number,
    title = title,
    poster = poster,
    tvShow = Video.Type.Episode.TvShow(tvShow.id, tvShow.title, tvShow.poster, tvShow.banner),
    season = Video.Type.Episode.Season(season?.number ?: 0, season?.title),
)
