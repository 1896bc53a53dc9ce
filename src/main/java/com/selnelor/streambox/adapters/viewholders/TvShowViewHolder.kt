/*
 * Binds a TV show to every layout that shows one: the list and grid items on mobile and TV, and
 * the rows of a show's own page. Those page rows are the main information block and horizontal
 * rows of seasons, cast and similar shows. bind() stores the show and dispatches on the binding's
 * class; each page row builds its own AppAdapter and feeds it the show's seasons, cast or
 * recommendations after tagging each element with an item type. The information block also reads
 * the database for the episode watched last and keeps it in a field, which the watch-button
 * handlers in the companion read later together with the stored show. Favorites are flipped in
 * memory and written to the database in the same step.
 */
package com.selnelor.streambox.adapters.viewholders

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.AppAdapterClickListener
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.ContentTvShowCastMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowCastTvBinding
import com.selnelor.streambox.databinding.ContentTvShowMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowRecommendationsMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowRecommendationsTvBinding
import com.selnelor.streambox.databinding.ContentTvShowSeasonsMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowSeasonsTvBinding
import com.selnelor.streambox.databinding.ContentTvShowTvBinding
import com.selnelor.streambox.databinding.ItemTvShowGridBinding
import com.selnelor.streambox.databinding.ItemTvShowGridMobileBinding
import com.selnelor.streambox.databinding.ItemTvShowMobileBinding
import com.selnelor.streambox.databinding.ItemTvShowTvBinding
import com.selnelor.streambox.fragments.tv_show.TvShowMobileFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentDirections
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.ui.ShowOptionsMobileDialog
import com.selnelor.streambox.ui.ShowOptionsTvDialog
import com.selnelor.streambox.utils.setHtmlText
import java.util.Calendar

/**
 * Serves the TV show items (list and grid, TV and mobile) and the rows of a show's page (information,
 * seasons, cast, shows like it; TV and mobile); bind() does nothing for any other binding type.
 */
class TvShowViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * Set by bind() before any view is filled. The companion handlers read it through the holder,
     * so the holder must have been bound before any click.
     */
    private lateinit var tvShow: TvShow

    /**
     * The episode the show's page offers to go on with: the one watched last.
     */
    private var episode: Episode? = null

    /**
     * Captured once from the item view when the holder is created, then reused for every resource
     * string, Glide request and database call.
     */
    private val context = itemView.context

    private fun displayPoster(poster: ImageView) {
        // Glide shows the placeholder while loading and the fallback when the poster is null.
        Glide.with(context).load(tvShow.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .centerCrop()
            .into(poster)
    }

    private fun displayQuality(quality: TextView) {
        // A coming-soon show shows the watch_soon string in place of its quality. The label is
        // hidden when the result is null or empty, for example when isSoon is false and quality is
        // null.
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
        // Only the last season in list order and the last episode of that season's list are used.
        // If that last season has no episodes, the label is hidden even when earlier seasons have
        // some.
        val season = tvShow.seasons.lastOrNull()
        val episode = season?.episodes?.lastOrNull()
        lastEpisode.text = when {
            season == null || episode == null -> null
            // The form with a season is chosen by how many seasons the show has, not by the
            // season's number: a show whose only season is numbered 2 still gets the episode-only
            // form.
            tvShow.seasons.size > 1 ->
                context.getString(R.string.tv_show_item_season_number_episode_number, season.number, episode.number)
            else -> context.getString(R.string.tv_show_item_episode_number, episode.number)
        }
        lastEpisode.isVisible = !lastEpisode.text.isNullOrEmpty()
    }

    /**
     * Mobile list and grid items show the last episode under the title. The TV items show the
     * subtitle instead and add a focus listener.
     */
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
        // The TV list item gets an EpisodeFocusListener that also receives the holder, while the
        // TV grid item uses a ViewHolderFocusListener without it.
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
        binding.root.setOnFocusChangeListener(ViewHolderFocusListener(6, binding.root, binding))
        displayPoster(binding.ivTvShowPoster)
        binding.tvTvShowTitle.text = tvShow.title
        displayQuality(binding.tvTvShowQuality)
        displaySubtitle(binding.tvTvShowSubtitle)
    }

    /**
     * Fills the views common to the TV and mobile page layouts, so both show the same data. Only
     * the watch and trailer click wiring differs, and the callers set it afterwards.
     */
    private fun displayContent(
        poster: ImageView, title: TextView, subtitle: TextView, rating: TextView, ratingIcon: ImageView,
        quality: TextView, released: TextView, runtime: TextView, episodesReleasedStatus: TextView,
        genres: TextView, country: TextView, director: TextView, cast: TextView, overview: TextView,
        watchEpisode: TextView, progressEpisode: ProgressBar, watchEpisodeLoading: ProgressBar,
        trailer: TextView, favorite: ImageView,
    ) {
        displayPoster(poster)
        title.text = tvShow.title
        displaySubtitle(subtitle)
        // String.format uses the default locale, so a rating of 7.0 shows as "7.0", or as "7,0"
        // under a comma-decimal locale.
        rating.text = tvShow.rating?.let { String.format("%.1f", it) }
        rating.isVisible = tvShow.rating != null
        ratingIcon.isVisible = tvShow.rating != null
        displayQuality(quality)
        // Only the year of the release date is shown.
        released.text = tvShow.released?.get(Calendar.YEAR)?.toString()
        released.isVisible = tvShow.released != null
        runtime.text = tvShow.runtime?.let {
            // From 60 minutes up, the runtime is split into hours and minutes: 135 gives 2 and 15,
            // and 60 gives 1 and 0. Below that, 45 uses the minutes-only string with 45.
            if (it >= 60) context.getString(R.string.tv_show_runtime_hours_minutes, it / 60, it % 60)
            else context.getString(R.string.tv_show_runtime_minutes, it)
        }
        runtime.isVisible = tvShow.runtime != null
        episodesReleasedStatus.text = tvShow.releasedEpisodesStatus
        episodesReleasedStatus.isVisible = !tvShow.releasedEpisodesStatus.isNullOrEmpty()
        // Each list joins its names with ", ", and its view is hidden when the list is empty.
        genres.text = tvShow.genres.joinToString(", ") { it.name }
        genres.isVisible = tvShow.genres.isNotEmpty()
        country.text = tvShow.country
        country.isVisible = !tvShow.country.isNullOrEmpty()
        director.text = tvShow.directors.joinToString(", ") { it.name }
        director.isVisible = tvShow.directors.isNotEmpty()
        cast.text = tvShow.cast.joinToString(", ") { it.name }
        cast.isVisible = tvShow.cast.isNotEmpty()
        overview.setHtmlText(tvShow.overview.orEmpty())
        overview.setOnClickListener(TextClickListener(overview, 1))

        // Loads every stored episode of this show, keeps those with a watch history and takes the
        // one with the latest lastEngagementTimeUtcMillis. The filter guarantees that the !! sees
        // a non-null history. The result stays in the field so the watch-button handlers continue
        // from the same episode, and it is null when no episode has a history.
        episode = AppDatabase.getInstance(context).episodeDao().getByTvShowId(tvShow.id)
            .filter { it.watchHistory != null }
            .maxByOrNull { it.watchHistory!!.lastEngagementTimeUtcMillis }
        // With a resumable episode, the button names that episode's number. Otherwise it asks the
        // user to choose a chapter or an episode, depending on whether the current provider is a
        // comic source.
        watchEpisode.text = episode?.let { context.getString(R.string.tv_show_watch_episode, it.number) }
            ?: context.getString(
                if (isComicSource) R.string.tv_show_watch_choose_chapter
                else R.string.tv_show_watch_choose_episode
            )
        progressEpisode.showWatchProgress(episode?.watchHistory)
        // The loading indicator is reset to hidden on every bind.
        watchEpisodeLoading.isVisible = false
        trailer.isVisible = !tvShow.trailer.isNullOrEmpty()
        favorite.setImageResource(if (tvShow.isFavorite) R.drawable.ic_favorite_enable else R.drawable.ic_favorite_disable)
        // The listener reads the holder's tvShow at click time, so it toggles whichever show the
        // holder is bound to when clicked.
        favorite.setOnClickListener { toggleFavorite(favorite) }
    }

    private fun displayTvShowTv(binding: ContentTvShowTvBinding) {
        binding.apply {
            displayContent(
                ivTvShowPoster, tvTvShowTitle, tvTvShowSubtitle, tvTvShowRating, ivTvShowRatingIcon, tvTvShowQuality,
                tvTvShowReleased, tvTvShowRuntime, tvTvShowEpisodesReleasedStatus, tvTvShowGenres, tvTvShowCountry,
                tvTvShowDirector, tvTvShowCast, tvTvShowOverview, btnTvShowWatchEpisode, pbTvShowProgressEpisode,
                pbTvShowWatchEpisodeLoading, btnTvShowTrailer, btnTvShowFavorite,
            )
            // The TV page routes the watch and trailer buttons through AppAdapterClickListener.
            // The mobile page below calls the companion handlers directly from lambdas, and its
            // trailer button goes to onMobileTextClick.
            btnTvShowWatchEpisode.setOnClickListener(AppAdapterClickListener(7, this@TvShowViewHolder, binding))
            btnTvShowTrailer.setOnClickListener(AppAdapterClickListener(8, btnTvShowTrailer, this@TvShowViewHolder))
        }
    }

    private fun displayTvShowMobile(binding: ContentTvShowMobileBinding) {
        binding.apply {
            displayContent(
                ivTvShowPoster, tvTvShowTitle, tvTvShowSubtitle, tvTvShowRating, ivTvShowRatingIcon, tvTvShowQuality,
                tvTvShowReleased, tvTvShowRuntime, tvTvShowEpisodesReleasedStatus, tvTvShowGenres, tvTvShowCountry,
                tvTvShowDirector, tvTvShowCast, tvTvShowOverview, btnTvShowWatchEpisode, pbTvShowProgressEpisode,
                pbTvShowWatchEpisodeLoading, btnTvShowTrailer, btnTvShowFavorite,
            )
            btnTvShowWatchEpisode.setOnClickListener { onContentTvShowMobileClick(this@TvShowViewHolder, binding, it) }
            btnTvShowTrailer.setOnClickListener { onMobileTextClick(btnTvShowTrailer, this@TvShowViewHolder, it) }
        }
    }

    /**
     * The seasons of the show, each knowing its show so that a click opens the season's page.
     */
    private fun seasonItems(type: AppAdapter.Type) = tvShow.seasons.onEach {
        it.tvShow = tvShow
        it.itemType = type
    }

    private fun displaySeasonsMobile(binding: ContentTvShowSeasonsMobileBinding) {
        binding.tvTvShowSeasonsLabel.text = context.getString(R.string.tv_show_seasons)
        binding.rvTvShowSeasons.apply {
            // Mobile rows use a horizontal LinearLayoutManager created here, while the TV rows are
            // only given an adapter.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AppAdapter().apply { submitList(seasonItems(AppAdapter.Type.SEASON_MOBILE_ITEM)) }
        }
    }

    private fun displaySeasonsTv(binding: ContentTvShowSeasonsTvBinding) {
        binding.tvTvShowSeasonsLabel.text = context.getString(R.string.tv_show_seasons)
        binding.hgvTvShowSeasons.adapter = AppAdapter().apply { submitList(seasonItems(AppAdapter.Type.SEASON_TV_ITEM)) }
    }

    private fun displayCastMobile(binding: ContentTvShowCastMobileBinding) {
        binding.tvTvShowCastLabel.text = context.getString(R.string.tv_show_cast)
        binding.rvTvShowCast.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AppAdapter().apply {
                // As with the seasons, the show's own People objects are tagged in place, so each
                // later tagging overwrites the item type set before it.
                submitList(tvShow.cast.onEach { it.itemType = AppAdapter.Type.PEOPLE_MOBILE_ITEM })
            }
        }
    }

    private fun displayCastTv(binding: ContentTvShowCastTvBinding) {
        binding.tvTvShowCastLabel.text = context.getString(R.string.tv_show_cast)
        binding.hgvTvShowCast.adapter = AppAdapter().apply {
            submitList(tvShow.cast.onEach { it.itemType = AppAdapter.Type.PEOPLE_TV_ITEM })
        }
    }

    private fun displayRecommendationsMobile(binding: ContentTvShowRecommendationsMobileBinding) {
        binding.tvTvShowRecommendationsLabel.text = context.getString(R.string.tv_show_you_may_also_like)
        binding.rvTvShowRecommendations.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AppAdapter().apply { submitList(tvShow.recommendations.typed(mobile = true)) }
        }
    }

    private fun displayRecommendationsTv(binding: ContentTvShowRecommendationsTvBinding) {
        binding.tvTvShowRecommendationsLabel.text = context.getString(R.string.tv_show_you_may_also_like)
        binding.hgvTvShowRecommendations.adapter = AppAdapter().apply {
            submitList(tvShow.recommendations.typed(mobile = false))
        }
    }

    private fun toggleFavorite(imageView: ImageView) {
        // The in-memory flag flips first. A row that is already stored then gets only its
        // isFavorite updated, keeping its other stored fields; a show not yet stored is inserted
        // whole with the new flag.
        tvShow.isFavorite = !tvShow.isFavorite
        val dao = AppDatabase.getInstance(context).tvShowDao()
        dao.getById(tvShow.id)?.let { dao.update(it.apply { isFavorite = tvShow.isFavorite }) } ?: dao.insert(tvShow)
        // The icon and the toast follow the new state. For example, a show that was not a favorite
        // gets ic_favorite_enable and the added_to_favorite message.
        imageView.setImageResource(if (tvShow.isFavorite) R.drawable.ic_favorite_enable else R.drawable.ic_favorite_disable)
        Toast.makeText(
            context,
            if (tvShow.isFavorite) R.string.added_to_favorite else R.string.removed_from_favorite,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun bind(tvShow: TvShow) {
        this.tvShow = tvShow
        // Each binding class selects one display path, and a binding of any other class is left
        // untouched.
        when (_binding) {
            is ItemTvShowMobileBinding -> displayMobileItem(_binding)
            is ItemTvShowTvBinding -> displayTvItem(_binding)
            is ItemTvShowGridMobileBinding -> displayGridMobileItem(_binding)
            is ItemTvShowGridBinding -> displayGridTvItem(_binding)
            is ContentTvShowTvBinding -> displayTvShowTv(_binding)
            is ContentTvShowMobileBinding -> displayTvShowMobile(_binding)
            is ContentTvShowSeasonsMobileBinding -> displaySeasonsMobile(_binding)
            is ContentTvShowSeasonsTvBinding -> displaySeasonsTv(_binding)
            is ContentTvShowCastMobileBinding -> displayCastMobile(_binding)
            is ContentTvShowCastTvBinding -> displayCastTv(_binding)
            is ContentTvShowRecommendationsMobileBinding -> displayRecommendationsMobile(_binding)
            is ContentTvShowRecommendationsTvBinding -> displayRecommendationsTv(_binding)
        }
    }

    companion object {

        @JvmStatic
        fun onTvShowMobileClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View) {
            // List and grid clicks differ only in the mobile flag, which picks the mobile or the
            // TV Directions inside navigateToTvShow.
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
         * A long click opens the show's show options.
         */
        @JvmStatic
        fun onTvShowMobileLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean {
            ShowOptionsMobileDialog(layout.context, holder.tvShow).show()
            // Returning true consumes the long click, so Android does not also deliver a click for
            // the same press.
            return true
        }

        @JvmStatic
        fun onTvShowTvLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean {
            ShowOptionsTvDialog(layout.context, holder.tvShow).show()
            return true
        }

        @JvmStatic
        fun onTvShowGridMobileLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean {
            ShowOptionsMobileDialog(layout.context, holder.tvShow).show()
            return true
        }

        @JvmStatic
        fun onTvShowGridTvLongClick(layout: ConstraintLayout, holder: TvShowViewHolder, view: View): Boolean {
            ShowOptionsTvDialog(layout.context, holder.tvShow).show()
            return true
        }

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
                // The watched episode's season is found again by id among the show's seasons. When
                // none matches, season is null and is passed as null to toVideoType and
                // playerSubtitle.
                val season = tvShow.seasons.find { it.id == episode.season?.id }
                val videoType = episode.toVideoType(tvShow, season)
                navController.navigate(
                    if (isComicSource) {
                        TvShowTvFragmentDirections.actionTvShowToMangaViewer(episode.id, videoType)
                    } else {
                        TvShowTvFragmentDirections.actionTvShowToPlayer(
                            episode.id, tvShow.title, playerSubtitle(view.context, season, episode), videoType,
                        )
                    }
                )
            } else {
                // With no watched episode and no seasons at all, the click does nothing.
                val season = tvShow.seasons.firstOrNull() ?: return
                navController.navigate(
                    TvShowTvFragmentDirections.actionTvShowToSeason(
                        tvShow.id, tvShow.title, tvShow.poster, tvShow.banner, season.id, season.number, season.title,
                    )
                )
            }
        }

        /**
         * Watch, on the mobile page of a show: the episode watched last goes on in the player;
         * without one, the first season's page lets the user choose.
         */
        @JvmStatic
        fun onContentTvShowMobileClick(holder: TvShowViewHolder, binding: ContentTvShowMobileBinding, view: View) {
            val tvShow = holder.tvShow
            val navController = binding.root.findNavController()
            val episode = holder.episode
            if (episode != null) {
                // Uses the same season lookup as the TV handler, but this handler builds only the
                // player action.
                val season = tvShow.seasons.find { it.id == episode.season?.id }
                navController.navigate(
                    TvShowMobileFragmentDirections.actionTvShowToPlayer(
                        episode.id, tvShow.title, playerSubtitle(view.context, season, episode),
                        episode.toVideoType(tvShow, season),
                    )
                )
            } else {
                // With no seasons, the click returns without navigating.
                val season = tvShow.seasons.firstOrNull() ?: return
                navController.navigate(
                    TvShowMobileFragmentDirections.actionTvShowToSeason(
                        tvShow.id, tvShow.title, tvShow.poster, tvShow.banner, season.id, season.number, season.title,
                    )
                )
            }
        }

        /**
         * The trailer on mobile: the mobile graph has no YouTube screen, so the link is opened outside.
         */
        @JvmStatic
        fun onMobileTextClick(textView: TextView, holder: TvShowViewHolder, view: View) {
            // A show without a trailer link makes the click do nothing. Otherwise, an ACTION_VIEW
            // intent hands the parsed link to whichever app handles it.
            val trailer = holder.tvShow.trailer ?: return
            textView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(trailer)))
        }

        /**
         * The trailer: the YouTube player screen, given the video id of the trailer link.
         */
        @JvmStatic
        fun onTvTextClick(textView: TextView, holder: TvShowViewHolder, view: View) {
            // A null trailer also returns here without navigating. Otherwise, youtubeId reduces
            // the link to its video id before it is passed as the argument.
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
