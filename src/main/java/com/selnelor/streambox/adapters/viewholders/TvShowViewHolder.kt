package com.selnelor.streambox.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.ContentTvShowTvBinding
import com.selnelor.streambox.databinding.ItemTvShowGridBinding
import com.selnelor.streambox.databinding.ItemTvShowGridMobileBinding
import com.selnelor.streambox.databinding.ItemTvShowMobileBinding
import com.selnelor.streambox.databinding.ItemTvShowTvBinding
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentDirections
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.utils.UserPreferences
import java.util.Calendar

/**
 * Serves the TV show items (list and grid, TV and mobile) and the information row of the TV page of
 * a show; bind() does nothing for any other binding type.
 */
class TvShowViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    private lateinit var tvShow: TvShow

    /**
     * The episode the show's page offers to go on with: the one watched last.
     */
    private var episode: Episode? = null

    private val context = itemView.context

    private fun displayPoster(poster: ImageView) {
        Glide.with(context).load(tvShow.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .centerCrop()
            .into(poster)
    }

    private fun displayQuality(quality: TextView) {
        quality.text = if (tvShow.isSoon) context.getString(R.string.watch_soon) else tvShow.quality
        quality.isVisible = !quality.text.isNullOrEmpty()
    }

    private fun displaySubtitle(subtitle: TextView) {
        subtitle.text = tvShow.subtitle
        subtitle.isVisible = tvShow.subtitle.isNotEmpty()
    }

    /**
     * The last episode the show has: "Tập 5", or "Phần 2 - Tập 5" for a show of several seasons.
     */
    private fun displayLastEpisode(lastEpisode: TextView) {
        val season = tvShow.seasons.lastOrNull()
        val episode = season?.episodes?.lastOrNull()
        lastEpisode.text = when {
            season == null || episode == null -> null
            tvShow.seasons.size > 1 ->
                context.getString(R.string.tv_show_item_season_number_episode_number, season.number, episode.number)
            else -> context.getString(R.string.tv_show_item_episode_number, episode.number)
        }
        lastEpisode.isVisible = !lastEpisode.text.isNullOrEmpty()
    }

    private fun displayMobileItem(binding: ItemTvShowMobileBinding) {
        binding.root.setOnClickListener(TvShowClickListener(binding.root, this, 0))
        binding.root.setOnLongClickListener(TvShowLongClickListener(binding.root, this, 0))
        displayPoster(binding.ivTvShowPoster)
        binding.tvTvShowTitle.text = tvShow.title
        displayQuality(binding.tvTvShowQuality)
        displayLastEpisode(binding.tvTvShowLastEpisode)
    }

    private fun displayTvItem(binding: ItemTvShowTvBinding) {
        binding.root.setOnClickListener(TvShowClickListener(binding.root, this, 1))
        binding.root.setOnLongClickListener(TvShowLongClickListener(binding.root, this, 1))
        binding.root.onFocusChangeListener = EpisodeFocusListener(binding.root, binding, this, 2)
        displayPoster(binding.ivTvShowPoster)
        binding.tvTvShowTitle.text = tvShow.title
        displayQuality(binding.tvTvShowQuality)
        displaySubtitle(binding.tvTvShowSubtitle)
    }

    private fun displayGridMobileItem(binding: ItemTvShowGridMobileBinding) {
        binding.root.setOnClickListener(TvShowClickListener(binding.root, this, 2))
        binding.root.setOnLongClickListener(TvShowLongClickListener(binding.root, this, 2))
        displayPoster(binding.ivTvShowPoster)
        binding.tvTvShowTitle.text = tvShow.title
        displayQuality(binding.tvTvShowQuality)
        displayLastEpisode(binding.tvTvShowLastEpisode)
    }

    private fun displayGridTvItem(binding: ItemTvShowGridBinding) {
        binding.root.setOnClickListener(TvShowClickListener(binding.root, this, 3))
        binding.root.setOnLongClickListener(TvShowLongClickListener(binding.root, this, 3))
        // ViewHolderFocusListener(6, …) once that dispatcher compiles (it waits for ProvidersTvFragment).
        binding.root.setOnFocusChangeListener { view, hasFocus -> onTvShowGridFocusChange(binding.root, binding, view, hasFocus) }
        displayPoster(binding.ivTvShowPoster)
        binding.tvTvShowTitle.text = tvShow.title
        displayQuality(binding.tvTvShowQuality)
        displaySubtitle(binding.tvTvShowSubtitle)
    }

    private fun displayTvShowTv(binding: ContentTvShowTvBinding) {
        binding.apply {
            displayPoster(ivTvShowPoster)
            tvTvShowTitle.text = tvShow.title
            displaySubtitle(tvTvShowSubtitle)
            tvTvShowRating.text = tvShow.rating?.let { String.format("%.1f", it) }
            tvTvShowRating.isVisible = tvShow.rating != null
            ivTvShowRatingIcon.isVisible = tvShow.rating != null
            displayQuality(tvTvShowQuality)
            tvTvShowReleased.text = tvShow.released?.get(Calendar.YEAR)?.toString()
            tvTvShowReleased.isVisible = tvShow.released != null
            tvTvShowRuntime.text = tvShow.runtime?.let {
                if (it >= 60) context.getString(R.string.tv_show_runtime_hours_minutes, it / 60, it % 60)
                else context.getString(R.string.tv_show_runtime_minutes, it)
            }
            tvTvShowRuntime.isVisible = tvShow.runtime != null
            tvTvShowEpisodesReleasedStatus.text = tvShow.releasedEpisodesStatus
            tvTvShowEpisodesReleasedStatus.isVisible = !tvShow.releasedEpisodesStatus.isNullOrEmpty()
            tvTvShowGenres.text = tvShow.genres.joinToString(", ") { it.name }
            tvTvShowGenres.isVisible = tvShow.genres.isNotEmpty()
            tvTvShowCountry.text = tvShow.country
            tvTvShowCountry.isVisible = !tvShow.country.isNullOrEmpty()
            tvTvShowDirector.text = tvShow.directors.joinToString(", ") { it.name }
            tvTvShowDirector.isVisible = tvShow.directors.isNotEmpty()
            tvTvShowCast.text = tvShow.cast.joinToString(", ") { it.name }
            tvTvShowCast.isVisible = tvShow.cast.isNotEmpty()
            tvTvShowOverview.text = tvShow.overview
            tvTvShowOverview.setOnClickListener(TextClickListener(tvTvShowOverview, 1))

            episode = AppDatabase.getInstance(context).episodeDao().getByTvShowId(tvShow.id)
                .filter { it.watchHistory != null }
                .maxByOrNull { it.watchHistory!!.lastEngagementTimeUtcMillis }
            btnTvShowWatchEpisode.text = episode?.let { context.getString(R.string.tv_show_watch_episode, it.number) }
                ?: context.getString(
                    if (UserPreferences.currentProvider is TruyenQQProvider) R.string.tv_show_watch_choose_chapter
                    else R.string.tv_show_watch_choose_episode
                )
            pbTvShowProgressEpisode.showWatchProgress(episode?.watchHistory)
            pbTvShowWatchEpisodeLoading.isVisible = false
            // AppAdapterClickListener(7 / 8, …) once that dispatcher compiles (it waits for the ShowOptions dialogs).
            btnTvShowWatchEpisode.setOnClickListener { onContentTvShowTvClick(this@TvShowViewHolder, binding, it) }
            btnTvShowTrailer.isVisible = !tvShow.trailer.isNullOrEmpty()
            btnTvShowTrailer.setOnClickListener { onTvTextClick(btnTvShowTrailer, this@TvShowViewHolder, it) }
            btnTvShowFavorite.setImageResource(if (tvShow.isFavorite) R.drawable.ic_favorite_enable else R.drawable.ic_favorite_disable)
            btnTvShowFavorite.setOnClickListener { toggleFavorite(btnTvShowFavorite) }
        }
    }

    private fun toggleFavorite(imageView: ImageView) {
        tvShow.isFavorite = !tvShow.isFavorite
        val dao = AppDatabase.getInstance(context).tvShowDao()
        dao.getById(tvShow.id)?.let { dao.update(it.apply { isFavorite = tvShow.isFavorite }) } ?: dao.insert(tvShow)
        imageView.setImageResource(if (tvShow.isFavorite) R.drawable.ic_favorite_enable else R.drawable.ic_favorite_disable)
        Toast.makeText(
            context,
            if (tvShow.isFavorite) R.string.added_to_favorite else R.string.removed_from_favorite,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun bind(tvShow: TvShow) {
        this.tvShow = tvShow
        when (_binding) {
            is ItemTvShowMobileBinding -> displayMobileItem(_binding)
            is ItemTvShowTvBinding -> displayTvItem(_binding)
            is ItemTvShowGridMobileBinding -> displayGridMobileItem(_binding)
            is ItemTvShowGridBinding -> displayGridTvItem(_binding)
            is ContentTvShowTvBinding -> displayTvShowTv(_binding)
        }
    }

    companion object {

        @JvmStatic
        fun onTvShowMobileClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View) {
            layout.findNavController().navigateToTvShow(holder.tvShow.id, mobile = true)
        }

        @JvmStatic
        fun onTvShowTvClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View) {
            layout.findNavController().navigateToTvShow(holder.tvShow.id, mobile = false)
        }

        @JvmStatic
        fun onTvShowGridMobileClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View) {
            layout.findNavController().navigateToTvShow(holder.tvShow.id, mobile = true)
        }

        @JvmStatic
        fun onTvShowGridTvClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View) {
            layout.findNavController().navigateToTvShow(holder.tvShow.id, mobile = false)
        }

        /**
         * The show-options dialog (ui.ShowOptionsMobileDialog / ShowOptionsTvDialog) opens here once
         * it exists; until then the long click is not consumed.
         */
        @JvmStatic
        fun onTvShowMobileLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean = false

        @JvmStatic
        fun onTvShowTvLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean = false

        @JvmStatic
        fun onTvShowGridMobileLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean = false

        @JvmStatic
        fun onTvShowGridTvLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean = false

        @JvmStatic
        fun onTvShowTvFocusChange(layout: ConstraintLayout, binding: ItemTvShowTvBinding, holder: TvShowViewHolder, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }

        @JvmStatic
        fun onTvShowGridFocusChange(layout: ConstraintLayout, binding: ItemTvShowGridBinding, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }

        /**
         * Watch, on the TV page of a show: the episode watched last goes on in the player (a manga
         * provider's chapter in the manga viewer); without one, the first season's page lets the user
         * choose.
         */
        @JvmStatic
        fun onContentTvShowTvClick(holder: TvShowViewHolder, binding: ContentTvShowTvBinding, view: View) {
            val tvShow = holder.tvShow
            val navController = binding.root.findNavController()
            val episode = holder.episode
            if (episode != null) {
                val season = tvShow.seasons.find { it.id == episode.season?.id }
                val videoType = episode.toVideoType(tvShow, season)
                navController.navigate(
                    if (UserPreferences.currentProvider is TruyenQQProvider) {
                        TvShowTvFragmentDirections.actionTvShowToMangaViewer(episode.id, videoType)
                    } else {
                        TvShowTvFragmentDirections.actionTvShowToPlayer(
                            episode.id, tvShow.title, playerSubtitle(view.context, season, episode), videoType,
                        )
                    }
                )
            } else {
                val season = tvShow.seasons.firstOrNull() ?: return
                navController.navigate(
                    TvShowTvFragmentDirections.actionTvShowToSeason(
                        tvShow.id, tvShow.title, tvShow.poster, tvShow.banner, season.id, season.number, season.title,
                    )
                )
            }
        }

        /**
         * The trailer: the YouTube player screen, given the video id of the trailer link.
         */
        @JvmStatic
        fun onTvTextClick(textView: TextView, holder: TvShowViewHolder, view: View) {
            val trailer = holder.tvShow.trailer ?: return
            textView.findNavController().navigate(TvShowTvFragmentDirections.actionTvShowToUtubePlayer(youtubeId(trailer)))
        }

        /**
         * The overview: a click shows it whole, the next one shortens it again.
         */
        @JvmStatic
        fun onTextClick(textView: TextView, view: View) {
            textView.toggleExpanded()
        }
    }
}
