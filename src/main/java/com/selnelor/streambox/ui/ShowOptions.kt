package com.selnelor.streambox.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.viewholders.navigateToTvShow
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import java.util.Calendar

/*
 * What the show-options dialogs (ShowOptionsTvDialog, ShowOptionsMobileDialog) change: the user's own
 * state of a movie, a TV show or an episode, read from and written to its stored copy (getById, then
 * update), or stored as given when the database has no copy yet. The item the list shows is changed
 * the same way, so it agrees with the database.
 */

internal fun Context.storedMovie(movie: Movie): Movie =
    AppDatabase.getInstance(this).movieDao().getById(movie.id) ?: movie

internal fun Context.storedTvShow(tvShow: TvShow): TvShow =
    AppDatabase.getInstance(this).tvShowDao().getById(tvShow.id) ?: tvShow

internal fun Context.storedEpisode(episode: Episode): Episode =
    AppDatabase.getInstance(this).episodeDao().getById(episode.id) ?: episode

internal fun Context.changeMovie(movie: Movie, change: Movie.() -> Unit) {
    val dao = AppDatabase.getInstance(this).movieDao()
    val stored = dao.getById(movie.id)
    movie.change()
    if (stored != null) dao.update(stored.apply(change)) else dao.insert(movie)
}

internal fun Context.changeTvShow(tvShow: TvShow, change: TvShow.() -> Unit) {
    val dao = AppDatabase.getInstance(this).tvShowDao()
    val stored = dao.getById(tvShow.id)
    tvShow.change()
    if (stored != null) dao.update(stored.apply(change)) else dao.insert(tvShow)
}

internal fun Context.changeEpisode(episode: Episode, change: Episode.() -> Unit) {
    val dao = AppDatabase.getInstance(this).episodeDao()
    val stored = dao.getById(episode.id)
    episode.change()
    if (stored != null) dao.update(stored.apply(change)) else dao.insert(episode)
}

internal fun Context.toastFavorite(isFavorite: Boolean) {
    Toast.makeText(
        this,
        if (isFavorite) R.string.added_to_favorite else R.string.removed_from_favorite,
        Toast.LENGTH_SHORT
    ).show()
}

/**
 * The show's page of an episode, in the screen the dialog was opened from.
 */
internal fun Context.openTvShowOf(episode: Episode, mobile: Boolean) {
    val tvShow = episode.tvShow ?: return
    var context: Context = this
    while (context !is Activity && context is ContextWrapper) context = context.baseContext
    val activity = context as? Activity ?: return
    Navigation.findNavController(activity, R.id.nav_main_fragment).navigateToTvShow(tvShow.id, mobile)
}

// The options themselves, shared by both dialogs; each closes the dialog.

/**
 * Favourite, for a movie.
 */
internal fun Dialog.favoriteMovie(movie: Movie) {
    val isFavorite = !context.storedMovie(movie).isFavorite
    context.changeMovie(movie) { this.isFavorite = isFavorite }
    context.toastFavorite(isFavorite)
    dismiss()
}

/**
 * Watched (with today's date) or not watched, for a movie.
 */
internal fun Dialog.watchedMovie(movie: Movie) {
    val isWatched = !context.storedMovie(movie).isWatched
    context.changeMovie(movie) {
        this.isWatched = isWatched
        watchedDate = if (isWatched) Calendar.getInstance() else null
    }
    dismiss()
}

/**
 * Clear: the movie leaves continue watching.
 */
internal fun Dialog.clearMovie(movie: Movie) {
    context.changeMovie(movie) { watchHistory = null }
    dismiss()
}

/**
 * Favourite, for a TV show.
 */
internal fun Dialog.favoriteTvShow(tvShow: TvShow) {
    val isFavorite = !context.storedTvShow(tvShow).isFavorite
    context.changeTvShow(tvShow) { this.isFavorite = isFavorite }
    context.toastFavorite(isFavorite)
    dismiss()
}

/**
 * The episode's show: its page.
 */
internal fun Dialog.openTvShow(episode: Episode, mobile: Boolean) {
    dismiss()
    context.openTvShowOf(episode, mobile)
}

/**
 * Clear: the episode leaves continue watching.
 */
internal fun Dialog.clearEpisode(episode: Episode) {
    context.changeEpisode(episode) { watchHistory = null }
    dismiss()
}

/**
 * Watched (with today's date) or not watched, for an episode.
 */
internal fun Dialog.watchedEpisode(episode: Episode) {
    val isWatched = !context.storedEpisode(episode).isWatched
    context.changeEpisode(episode) {
        this.isWatched = isWatched
        watchedDate = if (isWatched) Calendar.getInstance() else null
    }
    dismiss()
}

/**
 * The head of a dialog: the poster, the title and, when there is one, the subtitle.
 */
internal fun displayShowHead(poster: ImageView, title: TextView, subtitle: TextView, posterUrl: String?, titleText: String?, subtitleText: String?) {
    Glide.with(poster.context).load(posterUrl)
        .placeholder(R.drawable.glide_fallback_cover)
        .fallback(R.drawable.glide_fallback_cover)
        .centerCrop()
        .into(poster)
    title.text = titleText
    subtitle.text = subtitleText
    subtitle.isVisible = !subtitleText.isNullOrEmpty()
}

/**
 * "Phần 1 - Tập 2", or "Tập 2" when the season number is not known.
 */
internal fun Context.episodeInfo(episode: Episode): String {
    val seasonNumber = episode.season?.number ?: 0
    return if (seasonNumber > 0) getString(R.string.episode_item_info, seasonNumber, episode.number)
    else getString(R.string.episode_item_info_episode_only, episode.number)
}
