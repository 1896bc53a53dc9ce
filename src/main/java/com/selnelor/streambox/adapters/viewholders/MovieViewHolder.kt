/*
 * Binds a Movie to one of ten layouts, chosen by the runtime type of the constructor's binding.
 * The layouts are list cells, grid cells, the movie page's details block, its cast row and its row
 * of similar shows, each in a mobile and a TV form. bind() stores the movie, and a display routine
 * then fills the views and attaches listeners that carry this holder. The companion handlers read
 * the movie back from the holder on a click, long click or focus change. They open the movie page,
 * the player, the trailer, a person's page or the options dialog, or toggle the favorite in the
 * local database. The file ends with view helpers, some of which the episode and genre holders
 * also use.
 */
package com.selnelor.streambox.adapters.viewholders

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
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
import com.selnelor.streambox.databinding.ContentMovieCastMobileBinding
import com.selnelor.streambox.databinding.ContentMovieCastTvBinding
import com.selnelor.streambox.databinding.ContentMovieMobileBinding
import com.selnelor.streambox.databinding.ContentMovieRecommendationsMobileBinding
import com.selnelor.streambox.databinding.ContentMovieRecommendationsTvBinding
import com.selnelor.streambox.databinding.ContentMovieTvBinding
import com.selnelor.streambox.databinding.ItemMovieGridMobileBinding
import com.selnelor.streambox.databinding.ItemMovieGridTvBinding
import com.selnelor.streambox.databinding.ItemMovieMobileBinding
import com.selnelor.streambox.databinding.ItemMovieTvBinding
import com.selnelor.streambox.fragments.movie.MovieMobileFragmentDirections
import com.selnelor.streambox.fragments.movie.MovieTvFragmentDirections
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.ui.ShowOptionsMobileDialog
import com.selnelor.streambox.ui.ShowOptionsTvDialog
import com.selnelor.streambox.utils.setHtmlText
import java.util.Calendar

/**
 * Serves the movie items (list and grid, TV and mobile), the information row of a movie's page, its
 * cast row and its row of shows like it; bind() does nothing for any other binding type.
 */
class MovieViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * toggleFavorite flips isFavorite on this same object and does not copy it, so the holder's
     * movie keeps the new state.
     */
    private lateinit var movie: Movie

    private val context = itemView.context

    private fun displayItem(poster: ImageView, title: TextView, quality: TextView, subtitle: TextView, progress: ProgressBar) {
        Glide.with(context).load(movie.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .centerCrop()
            .into(poster)
        title.text = movie.title
        // A movie marked soon shows the soon label in place of its quality. The visibility check
        // below uses the final text, so a null or empty quality hides the view.
        quality.text = if (movie.isSoon) context.getString(R.string.watch_soon) else movie.quality
        quality.isVisible = !quality.text.isNullOrEmpty()
        subtitle.text = movie.subtitle
        // The subtitle is not nullable here, so only an empty one hides the view.
        subtitle.isVisible = movie.subtitle.isNotEmpty()
        // isWatched lets a movie marked watched, but with no history, show a full bar.
        progress.showWatchProgress(movie.watchHistory, movie.isWatched)
    }

    private fun displayMobileItem(binding: ItemMovieMobileBinding) {
        binding.root.setOnClickListener(MovieClickListener(binding.root, this, 0))
        binding.root.setOnLongClickListener(MovieLongClickListener(binding.root, this, 0))
        displayItem(binding.ivMoviePoster, binding.tvMovieTitle, binding.tvMovieQuality, binding.tvSubtitle, binding.pbMovieProgress)
    }

    private fun displayTvItem(binding: ItemMovieTvBinding) {
        binding.root.setOnClickListener(MovieClickListener(binding.root, this, 1))
        binding.root.setOnLongClickListener(MovieLongClickListener(binding.root, this, 1))
        // The TV list cell takes EpisodeFocusListener with this holder, and the TV grid cell takes
        // ViewHolderFocusListener with its binding. The two matching companion handlers differ in
        // the same way in their parameters.
        binding.root.onFocusChangeListener = EpisodeFocusListener(binding.root, binding, this, 1)
        displayItem(binding.ivMoviePoster, binding.tvMovieTitle, binding.tvMovieQuality, binding.tvSubtitle, binding.pbMovieProgress)
    }

    private fun displayGridMobileItem(binding: ItemMovieGridMobileBinding) {
        binding.root.setOnClickListener(MovieClickListener(binding.root, this, 2))
        binding.root.setOnLongClickListener(MovieLongClickListener(binding.root, this, 2))
        displayItem(binding.ivMoviePoster, binding.tvMovieTitle, binding.tvMovieQuality, binding.tvSubtitle, binding.pbMovieProgress)
    }

    private fun displayGridTvItem(binding: ItemMovieGridTvBinding) {
        binding.root.setOnClickListener(MovieClickListener(binding.root, this, 3))
        binding.root.setOnLongClickListener(MovieLongClickListener(binding.root, this, 3))
        binding.root.setOnFocusChangeListener(ViewHolderFocusListener(3, binding.root, binding))
        displayItem(binding.ivMoviePoster, binding.tvMovieTitle, binding.tvMovieQuality, binding.tvSubtitle, binding.pbMovieProgress)
    }

    /**
     * Fills the movie page's details for both the mobile and the TV layout; each optional field
     * hides its view when the value is absent.
     */
    private fun displayContent(
        poster: ImageView, title: TextView, subtitle: TextView, rating: TextView, ratingIcon: ImageView,
        quality: TextView, released: TextView, runtime: TextView, genres: TextView, country: TextView,
        director: TextView, cast: TextView, overview: TextView, progress: ProgressBar,
        watchNow: TextView, trailer: TextView, favorite: ImageView,
    ) {
        // Unlike the list cells, no centerCrop is applied here, so the page poster is not cropped
        // to fill its view.
        Glide.with(context).load(movie.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .into(poster)
        title.text = movie.title
        subtitle.text = movie.subtitle
        subtitle.isVisible = movie.subtitle.isNotEmpty()
        // Formatted to one decimal place with the device's default locale, so 7.0 reads "7.0", or
        // "7,0" where a comma is the decimal sign.
        rating.text = movie.rating?.let { String.format("%.1f", it) }
        rating.isVisible = movie.rating != null
        ratingIcon.isVisible = movie.rating != null
        quality.text = movie.quality
        quality.isVisible = !movie.quality.isNullOrEmpty()
        // Only the release year is shown.
        released.text = movie.released?.get(Calendar.YEAR)?.toString()
        released.isVisible = movie.released != null
        // A numeric runtime wins over runtimeText. For example, 135 gives the hours-minutes string
        // with 2 and 15, 45 gives the minutes string with 45, and null falls back to runtimeText.
        runtime.text = movie.runtime?.let {
            if (it >= 60) context.getString(R.string.movie_runtime_hours_minutes, it / 60, it % 60)
            else context.getString(R.string.movie_runtime_minutes, it)
        } ?: movie.runtimeText
        // Visibility is judged from the final text, so either source keeps the view shown.
        runtime.isVisible = !runtime.text.isNullOrEmpty()
        genres.text = movie.genres.joinToString(", ") { it.name }
        genres.isVisible = movie.genres.isNotEmpty()
        country.text = movie.country
        country.isVisible = !movie.country.isNullOrEmpty()
        director.text = movie.directors.joinToString(", ") { it.name }
        director.isVisible = movie.directors.isNotEmpty()
        // The directors' line gets a click listener; the companion's onContentTextClick opens the
        // page of the first director only.
        director.setOnClickListener(MovieTextClickListener(director, this, 2))
        cast.text = movie.cast.joinToString(", ") { it.name }
        cast.isVisible = movie.cast.isNotEmpty()
        // A null overview becomes empty text, so setHtmlText always receives a string.
        overview.setHtmlText(movie.overview.orEmpty())
        overview.setOnClickListener(TextClickListener(overview, 0))
        progress.showWatchProgress(movie.watchHistory)
        watchNow.text = context.getString(R.string.movie_watch_now)
        trailer.isVisible = !movie.trailer.isNullOrEmpty()
        // The heart shows the current flag; toggleFavorite swaps between the same two drawables.
        favorite.setImageResource(if (movie.isFavorite) R.drawable.ic_favorite_enable else R.drawable.ic_favorite_disable)
    }

    private fun displayMovieMobile(binding: ContentMovieMobileBinding) {
        binding.apply {
            displayContent(
                ivMoviePoster, tvMovieTitle, tvMovieSubtitle, tvMovieRating, ivMovieRatingIcon, tvMovieQuality,
                tvMovieReleased, tvMovieRuntime, tvMovieGenres, tvMovieCountry, tvMovieDirector, tvMovieCast,
                tvMovieOverview, pbMovieProgress, btnMovieWatchNow, btnMovieTrailer, btnMovieFavorite,
            )
            // The watch-now, trailer and favorite listeners are attached after the fill, and each
            // carries this holder so its handler reads the current movie.
            btnMovieWatchNow.setOnClickListener(AppAdapterClickListener(5, this@MovieViewHolder, binding))
            btnMovieTrailer.setOnClickListener(MovieTextClickListener(btnMovieTrailer, this@MovieViewHolder, 0))
            btnMovieFavorite.setOnClickListener(MovieImageClickListener(this@MovieViewHolder, btnMovieFavorite, 0))
        }
    }

    private fun displayMovieTv(binding: ContentMovieTvBinding) {
        binding.apply {
            displayContent(
                ivMoviePoster, tvMovieTitle, tvMovieSubtitle, tvMovieRating, ivMovieRatingIcon, tvMovieQuality,
                tvMovieReleased, tvMovieRuntime, tvMovieGenres, tvMovieCountry, tvMovieDirector, tvMovieCast,
                tvMovieOverview, pbMovieProgress, btnMovieWatchNow, btnMovieTrailer, btnMovieFavorite,
            )
            btnMovieWatchNow.setOnClickListener(AppAdapterClickListener(6, this@MovieViewHolder, binding))
            btnMovieTrailer.setOnClickListener(MovieTextClickListener(btnMovieTrailer, this@MovieViewHolder, 1))
            btnMovieFavorite.setOnClickListener(MovieImageClickListener(this@MovieViewHolder, btnMovieFavorite, 1))
        }
    }

    private fun displayCastMobile(binding: ContentMovieCastMobileBinding) {
        binding.tvMovieCastLabel.text = context.getString(R.string.movie_cast)
        binding.rvMovieCast.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AppAdapter().apply {
                // onEach sets the item type on the movie's own cast objects in place and submits
                // that same list, so the adapter receives them typed as mobile people items.
                submitList(movie.cast.onEach { it.itemType = AppAdapter.Type.PEOPLE_MOBILE_ITEM })
            }
        }
    }

    private fun displayCastTv(binding: ContentMovieCastTvBinding) {
        binding.tvMovieCastLabel.text = context.getString(R.string.movie_cast)
        // The same as the mobile cast row, except that the items are typed as TV people items and
        // no layout manager is set here.
        binding.hgvMovieCast.adapter = AppAdapter().apply {
            submitList(movie.cast.onEach { it.itemType = AppAdapter.Type.PEOPLE_TV_ITEM })
        }
    }

    private fun displayRecommendationsMobile(binding: ContentMovieRecommendationsMobileBinding) {
        binding.tvMovieRecommendationsLabel.text = context.getString(R.string.movie_you_may_also_like)
        binding.rvMovieRecommendations.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // typed() marks each movie and TV show for a mobile row and returns the same list it
            // was given.
            adapter = AppAdapter().apply { submitList(movie.recommendations.typed(mobile = true)) }
        }
    }

    private fun displayRecommendationsTv(binding: ContentMovieRecommendationsTvBinding) {
        binding.tvMovieRecommendationsLabel.text = context.getString(R.string.movie_you_may_also_like)
        binding.hgvMovieRecommendations.adapter = AppAdapter().apply {
            submitList(movie.recommendations.typed(mobile = false))
        }
    }

    fun bind(movie: Movie) {
        // The movie is stored before the dispatch below, since every display routine and handler
        // reads the field.
        this.movie = movie
        when (_binding) {
            is ItemMovieMobileBinding -> displayMobileItem(_binding)
            is ItemMovieTvBinding -> displayTvItem(_binding)
            is ItemMovieGridMobileBinding -> displayGridMobileItem(_binding)
            is ItemMovieGridTvBinding -> displayGridTvItem(_binding)
            is ContentMovieMobileBinding -> displayMovieMobile(_binding)
            is ContentMovieTvBinding -> displayMovieTv(_binding)
            is ContentMovieCastMobileBinding -> displayCastMobile(_binding)
            is ContentMovieCastTvBinding -> displayCastTv(_binding)
            is ContentMovieRecommendationsMobileBinding -> displayRecommendationsMobile(_binding)
            is ContentMovieRecommendationsTvBinding -> displayRecommendationsTv(_binding)
        }
    }

    companion object {

        /**
         * The list and grid handlers are identical on each platform; only the mobile flag differs
         * between the two platforms.
         */
        @JvmStatic
        fun onMovieMobileClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View) {
            layout.findNavController().navigateToMovie(holder.movie.id, mobile = true)
        }

        @JvmStatic
        fun onMovieTvClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View) {
            layout.findNavController().navigateToMovie(holder.movie.id, mobile = false)
        }

        @JvmStatic
        fun onMovieGridMobileClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View) {
            layout.findNavController().navigateToMovie(holder.movie.id, mobile = true)
        }

        @JvmStatic
        fun onMovieGridTvClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View) {
            layout.findNavController().navigateToMovie(holder.movie.id, mobile = false)
        }

        /**
         * A long click opens the movie's show options.
         */
        @JvmStatic
        fun onMovieMobileLongClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View): Boolean {
            // Returning true reports the long click as handled; the other long-click handlers
            // differ only in the dialog class.
            ShowOptionsMobileDialog(layout.context, holder.movie).show()
            return true
        }

        @JvmStatic
        fun onMovieTvLongClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View): Boolean {
            ShowOptionsTvDialog(layout.context, holder.movie).show()
            return true
        }

        @JvmStatic
        fun onMovieGridMobileLongClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View): Boolean {
            ShowOptionsMobileDialog(layout.context, holder.movie).show()
            return true
        }

        @JvmStatic
        fun onMovieGridTvLongClick(layout: ConstraintLayout, holder: MovieViewHolder, view: View): Boolean {
            ShowOptionsTvDialog(layout.context, holder.movie).show()
            return true
        }

        @JvmStatic
        fun onMovieTvFocusChange(layout: ConstraintLayout, binding: ItemMovieTvBinding, holder: MovieViewHolder, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }

        @JvmStatic
        fun onMovieGridTvFocusChange(layout: ConstraintLayout, binding: ItemMovieGridTvBinding, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }

        /**
         * Watch now, on the mobile movie page: the player.
         */
        @JvmStatic
        fun onContentMovieMobileClick(holder: MovieViewHolder, binding: ContentMovieMobileBinding, view: View) {
            val movie = holder.movie
            // These handlers get no layout, so the navigation controller is found from the
            // binding's root. The player receives a movie video type built from the same id.
            binding.root.findNavController().navigate(
                MovieMobileFragmentDirections.actionMovieToPlayer(movie.id, movie.title, movie.subtitle, Video.Type.Movie(movie.id))
            )
        }

        /**
         * Watch now, on the TV movie page: the player.
         */
        @JvmStatic
        fun onContentMovieTvClick(holder: MovieViewHolder, binding: ContentMovieTvBinding, view: View) {
            val movie = holder.movie
            binding.root.findNavController().navigate(
                MovieTvFragmentDirections.actionMovieToPlayer(movie.id, movie.title, movie.subtitle, Video.Type.Movie(movie.id))
            )
        }

        /**
         * The trailer on mobile: the mobile graph has no YouTube screen, so the link is opened outside.
         */
        @JvmStatic
        fun onMobileTextClick(textView: TextView, holder: MovieViewHolder, view: View) {
            // With no trailer, nothing happens; otherwise the link is handed to whichever app
            // handles ACTION_VIEW.
            val trailer = holder.movie.trailer ?: return
            textView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(trailer)))
        }

        /**
         * The trailer on TV: the YouTube player screen, given the video id of the trailer link.
         */
        @JvmStatic
        fun onTvTextClick(textView: TextView, holder: MovieViewHolder, view: View) {
            val trailer = holder.movie.trailer ?: return
            textView.findNavController().navigate(MovieTvFragmentDirections.actionMovieToUtubePlayer(youtubeId(trailer)))
        }

        /**
         * The directors' line: the page of the (first) director.
         */
        @JvmStatic
        fun onContentTextClick(textView: TextView, holder: MovieViewHolder, view: View) {
            // Only the first director is opened, and an empty list makes the click do nothing.
            val director = holder.movie.directors.firstOrNull() ?: return
            // The holder's binding type picks the navigation graph: the mobile page's binding uses
            // the mobile directions, and any other binding uses the TV directions.
            textView.findNavController().navigate(
                if (holder._binding is ContentMovieMobileBinding) MovieMobileFragmentDirections.actionMovieToPeople(director.id)
                else MovieTvFragmentDirections.actionMovieToPeople(director.id)
            )
        }

        @JvmStatic
        fun onMobileImageClick(holder: MovieViewHolder, imageView: ImageView, view: View) {
            // The mobile and TV favorite clicks share one toggle.
            toggleFavorite(holder.movie, imageView)
        }

        @JvmStatic
        fun onTvImageClick(holder: MovieViewHolder, imageView: ImageView, view: View) {
            toggleFavorite(holder.movie, imageView)
        }

        /**
         * The overview: a click shows it whole, the next one shortens it again.
         */
        @JvmStatic
        fun onTextClick(textView: TextView, view: View) {
            textView.toggleExpanded()
        }

        private fun toggleFavorite(movie: Movie, imageView: ImageView) {
            val context = imageView.context
            // The in-memory flag flips first, so an insert below stores the new state.
            movie.isFavorite = !movie.isFavorite
            val dao = AppDatabase.getInstance(context).movieDao()
            // If the movie already has a row, only that row's favorite flag is updated and its
            // other stored fields are kept; otherwise the whole movie is inserted. The DAO is
            // called on whichever thread runs the click.
            dao.getById(movie.id)?.let { dao.update(it.apply { isFavorite = movie.isFavorite }) } ?: dao.insert(movie)
            imageView.setImageResource(if (movie.isFavorite) R.drawable.ic_favorite_enable else R.drawable.ic_favorite_disable)
            // The toast names the new state: added once the flag is true, and removed once it is
            // false.
            Toast.makeText(
                context,
                if (movie.isFavorite) R.string.added_to_favorite else R.string.removed_from_favorite,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * Shows how far a movie or an episode has been watched: full once marked watched, hidden when it
 * has neither a watch history nor the mark.
 */
internal fun ProgressBar.showWatchProgress(watchHistory: WatchItem.WatchHistory?, isWatched: Boolean = false) {
    // The bar is visible when there is a history or the watched mark; when it is hidden, its
    // progress value is not touched.
    isVisible = watchHistory != null || isWatched
    // The duration check keeps a zero duration from dividing by zero. Multiplying before dividing
    // keeps the percent: 1,800,000 ms of 3,600,000 gives 50, whereas dividing first would give 0.
    if (watchHistory != null && watchHistory.durationMillis > 0) {
        progress = (watchHistory.lastPlaybackPositionMillis * 100 / watchHistory.durationMillis).toInt()
    } else if (isWatched) {
        // A history with a positive duration wins over the watched mark; only without one does
        // isWatched fill the bar.
        progress = max
    }
}

/**
 * The shows of a page's row of shows like it, each typed as the row's item.
 */
internal fun List<Show>.typed(mobile: Boolean): List<Show> = onEach {
    // Each show is changed in place and the same list is returned, so the caller's models carry
    // the new type.
    it.itemType = when (it) {
        is Movie -> if (mobile) AppAdapter.Type.MOVIE_MOBILE_ITEM else AppAdapter.Type.MOVIE_TV_ITEM
        is TvShow -> if (mobile) AppAdapter.Type.TV_SHOW_MOBILE_ITEM else AppAdapter.Type.TV_SHOW_TV_ITEM
    }
}

/**
 * The zoom a TV item takes while it has the focus.
 */
internal fun View.zoom(hasFocus: Boolean) {
    val animation = AnimationUtils.loadAnimation(context, if (hasFocus) R.anim.zoom_in else R.anim.zoom_out)
    // fillAfter keeps the item at its final scale once the animation ends; without it, a focused
    // item would spring back to normal size.
    animation.fillAfter = true
    startAnimation(animation)
}

/**
 * Switches a text between its first lines, as the layout limits it, and the whole text.
 */
internal fun TextView.toggleExpanded() {
    // Int.MAX_VALUE marks the expanded state.
    if (maxLines == Int.MAX_VALUE) {
        // Collapsing restores the limit saved in tag, or 3 when tag holds no Int. For example, a
        // limit of 4 becomes MAX_VALUE and then 4 again.
        maxLines = tag as? Int ?: 3
    } else {
        // The limit is stored in the view's tag, so nothing else may use this TextView's tag.
        tag = maxLines
        maxLines = Int.MAX_VALUE
    }
}

/**
 * The video id of a YouTube link ("…/watch?v=ID", "…/embed/ID", "youtu.be/ID").
 */
internal fun youtubeId(url: String): String {
    val uri = Uri.parse(url)
    // A watch link gives its v parameter; an embed or short link has no v parameter and gives its
    // last path segment instead. With neither, the whole string is returned unchanged.
    return uri.getQueryParameter("v") ?: uri.lastPathSegment ?: url
}
