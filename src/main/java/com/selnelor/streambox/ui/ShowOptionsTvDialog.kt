/*
 * Lays out the options dialog for one list item on TV, choosing the movie, show or episode layout
 * by the item's type. Each layout reads that item's stored copy, so each button label names the
 * toggle a click would make. Each layout also places the initial focus for D-pad use. Click
 * handlers are attached per button, and the companion holds static entry points, one per option,
 * each forwarding to a shared action from the show-options helpers.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.AppAdapterClickListener
import com.selnelor.streambox.databinding.DialogShowOptionsTvBinding
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow

/**
 * The options of a movie, a TV show or an episode, opened by a long click on it (TV layout): a
 * movie can be made a favourite, marked watched and cleared from continue watching; a show made a
 * favourite; an episode marked watched, cleared from continue watching, or its show's page opened.
 * Each choice is stored at once and closes the dialog.
 */
class ShowOptionsTvDialog(context: Context, show: AppAdapter.Item) : Dialog(context) {

    /**
     * Inflated before init runs, because property initializers execute in declaration order ahead
     * of the init block below.
     */
    private val binding = DialogShowOptionsTvBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        // Width is half the screen width in pixels, so 1920 gives 960; the height wraps the
        // content.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.5).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Any other kind of item matches no branch, so every button stays as the layout inflates
        // it.
        when (show) {
            is Movie -> displayMovie(show)
            is TvShow -> displayTvShow(show)
            is Episode -> displayEpisode(show)
        }
        // Cancel only dismisses; nothing is stored.
        binding.btnOptionCancel.setOnClickListener { dismiss() }
    }

    private fun displayMovie(movie: Movie) {
        // The stored copy decides the labels, not the passed item, because the favourite and
        // watched actions flip the stored value. When there is no stored row, the passed item is
        // used.
        val stored = context.storedMovie(movie)
        binding.apply {
            displayShowHead(ivOptionsShowPoster, tvOptionsShowTitle, tvShowSubtitle, movie.poster, movie.title, movie.subtitle)
            // The open-show button belongs to episodes only.
            btnOptionEpisodeOpenTvShow.isVisible = false
            btnOptionShowFavorite.setText(if (stored.isFavorite) R.string.option_show_unfavorite else R.string.option_show_favorite)
            btnOptionShowFavorite.setOnClickListener(ShowOptionsTvMovieClickListener(this@ShowOptionsTvDialog, movie, 0))
            btnOptionShowWatched.setText(if (stored.isWatched) R.string.option_show_unwatched else R.string.option_show_watched)
            btnOptionShowWatched.setOnClickListener(ShowOptionsTvMovieClickListener(this@ShowOptionsTvDialog, movie, 1))
            // Clear appears only when the stored movie has a watch history to remove.
            btnOptionProgramClear.isVisible = stored.watchHistory != null
            btnOptionProgramClear.setOnClickListener(ShowOptionsTvMovieClickListener(this@ShowOptionsTvDialog, movie, 2))
            // Focus starts on favourite, the first visible option, so the remote can act without
            // moving.
            btnOptionShowFavorite.requestFocus()
        }
    }

    private fun displayTvShow(tvShow: TvShow) {
        // A show has only the favourite option; its watched and clear buttons are hidden below.
        val stored = context.storedTvShow(tvShow)
        binding.apply {
            displayShowHead(ivOptionsShowPoster, tvOptionsShowTitle, tvShowSubtitle, tvShow.poster, tvShow.title, tvShow.subtitle)
            btnOptionEpisodeOpenTvShow.isVisible = false
            // The label reads the stored copy, so reopening the dialog after a toggle shows the
            // opposite label.
            btnOptionShowFavorite.setText(if (stored.isFavorite) R.string.option_show_unfavorite else R.string.option_show_favorite)
            btnOptionShowFavorite.setOnClickListener(AppAdapterClickListener(13, this@ShowOptionsTvDialog, tvShow))
            btnOptionShowWatched.isVisible = false
            btnOptionProgramClear.isVisible = false
            // Favourite is the only option left visible besides cancel, so it takes the focus.
            btnOptionShowFavorite.requestFocus()
        }
    }

    private fun displayEpisode(episode: Episode) {
        // An episode has no favourite option, and its head is built from its show when it carries
        // one.
        val stored = context.storedEpisode(episode)
        binding.apply {
            // The poster falls back to the episode's own when there is no show, and the title is
            // then null. The subtitle is the season and episode text, or the episode alone when
            // the season number is 0 or missing.
            displayShowHead(
                ivOptionsShowPoster, tvOptionsShowTitle, tvShowSubtitle,
                episode.tvShow?.poster ?: episode.poster, episode.tvShow?.title, context.episodeInfo(episode),
            )
            // Hidden when the episode has no show, which matches openTvShowOf returning early
            // without one.
            btnOptionEpisodeOpenTvShow.isVisible = episode.tvShow != null
            btnOptionEpisodeOpenTvShow.setOnClickListener(ShowOptionsTvEpisodeClickListener(this@ShowOptionsTvDialog, episode, 0))
            btnOptionShowFavorite.isVisible = false
            btnOptionShowWatched.setText(if (stored.isWatched) R.string.option_show_unwatched else R.string.option_show_watched)
            btnOptionShowWatched.setOnClickListener(ShowOptionsTvEpisodeClickListener(this@ShowOptionsTvDialog, episode, 1))
            btnOptionProgramClear.isVisible = stored.watchHistory != null
            // Clearing calls the shared action directly. Next, focus goes to open-show when it is
            // visible, else to watched, since a hidden view cannot take focus.
            btnOptionProgramClear.setOnClickListener { clearEpisode(episode) }
            (if (episode.tvShow != null) btnOptionEpisodeOpenTvShow else btnOptionShowWatched).requestFocus()
        }
    }

    /**
     * Static forms of the shared actions. Each takes the dialog, the item and the clicked view,
     * and none of them reads the view.
     */
    companion object {

        /**
         * Favourite, for a movie.
         */
        @JvmStatic
        fun onMoviePrimaryClick(dialog: ShowOptionsTvDialog, movie: Movie, view: View) = dialog.favoriteMovie(movie)

        /**
         * Watched or not watched, for a movie.
         */
        @JvmStatic
        fun onMovieSecondaryClick(dialog: ShowOptionsTvDialog, movie: Movie, view: View) = dialog.watchedMovie(movie)

        /**
         * Clear: the movie leaves continue watching.
         */
        @JvmStatic
        fun onMovieTertiaryClick(dialog: ShowOptionsTvDialog, movie: Movie, view: View) = dialog.clearMovie(movie)

        /**
         * Favourite, for a TV show.
         */
        @JvmStatic
        fun onShowOptionClick(dialog: ShowOptionsTvDialog, tvShow: TvShow, view: View) = dialog.favoriteTvShow(tvShow)

        /**
         * The episode's show: its page.
         */
        @JvmStatic
        fun onEpisodePrimaryClick(dialog: ShowOptionsTvDialog, episode: Episode, view: View) = dialog.openTvShow(episode, mobile = false)

        /**
         * Watched or not watched, for an episode.
         */
        @JvmStatic
        fun onEpisodeSecondaryClick(dialog: ShowOptionsTvDialog, episode: Episode, view: View) = dialog.watchedEpisode(episode)
    }
}
