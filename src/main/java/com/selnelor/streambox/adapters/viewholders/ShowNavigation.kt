package com.selnelor.streambox.adapters.viewholders

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.selnelor.streambox.R
import com.selnelor.streambox.fragments.home.HomeTvFragmentDirections
import com.selnelor.streambox.fragments.manga.MangaOngoingTvFragmentDirections
import com.selnelor.streambox.fragments.movie.MovieMobileFragmentDirections
import com.selnelor.streambox.fragments.movie.MovieTvFragmentDirections
import com.selnelor.streambox.fragments.search.SearchProviderDetailTvFragmentDirections
import com.selnelor.streambox.fragments.search.SearchTvFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowMobileFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentDirections

/**
 * Opens a movie's page from the current destination, through its Directions where the screen has
 * them and otherwise through the graph's action of that destination. Both graphs give the actions
 * the same ids.
 */
internal fun NavController.navigateToMovie(id: String, mobile: Boolean) {
    when (currentDestination?.id) {
        R.id.home -> navigate(HomeTvFragmentDirections.actionHomeToMovie(id))
        R.id.search -> navigate(SearchTvFragmentDirections.actionSearchToMovie(id))
        R.id.search_provider_detail ->
            navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToMovie(id))
        R.id.movie -> navigate(
            if (mobile) MovieMobileFragmentDirections.actionMovieToMovie(id)
            else MovieTvFragmentDirections.actionMovieToMovie(id)
        )
        R.id.tv_show -> navigate(
            if (mobile) TvShowMobileFragmentDirections.actionTvShowToMovie(id)
            else TvShowTvFragmentDirections.actionTvShowToMovie(id)
        )
        R.id.movies, R.id.cinema_movies -> navigate(R.id.action_movies_to_movie, bundleOf("id" to id))
        R.id.anime -> navigate(R.id.action_anime_to_movie, bundleOf("id" to id))
        R.id.genre -> navigate(R.id.action_genre_to_movie, bundleOf("id" to id))
        R.id.people -> navigate(R.id.action_people_to_movie, bundleOf("id" to id))
        else -> navigate(R.id.movie, bundleOf("id" to id))
    }
}

/**
 * As [navigateToMovie], for a TV show's page.
 */
internal fun NavController.navigateToTvShow(id: String, mobile: Boolean) {
    when (currentDestination?.id) {
        R.id.home -> navigate(HomeTvFragmentDirections.actionHomeToTvShow(id))
        R.id.search -> navigate(SearchTvFragmentDirections.actionSearchToTvShow(id))
        R.id.search_provider_detail ->
            navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToTvShow(id))
        R.id.movie -> navigate(
            if (mobile) MovieMobileFragmentDirections.actionMovieToTvShow(id)
            else MovieTvFragmentDirections.actionMovieToTvShow(id)
        )
        R.id.tv_show -> navigate(
            if (mobile) TvShowMobileFragmentDirections.actionTvShowToTvShow(id)
            else TvShowTvFragmentDirections.actionTvShowToTvShow(id)
        )
        R.id.manga_ongoing -> navigate(MangaOngoingTvFragmentDirections.actionMangaOngoingToTvShow(id))
        R.id.tv_shows -> navigate(R.id.action_tv_shows_to_tv_show, bundleOf("id" to id))
        R.id.tv_shows_original -> navigate(R.id.action_tv_shows_original_to_tv_show, bundleOf("id" to id))
        R.id.anime -> navigate(R.id.action_anime_to_tv_show, bundleOf("id" to id))
        R.id.genre -> navigate(R.id.action_genre_to_tv_show, bundleOf("id" to id))
        R.id.people -> navigate(R.id.action_people_to_tv_show, bundleOf("id" to id))
        R.id.manga_new -> navigate(R.id.action_manga_new_to_tv_show, bundleOf("id" to id))
        R.id.manga_completed -> navigate(R.id.action_manga_completed_to_tv_show, bundleOf("id" to id))
        R.id.manga_upcoming -> navigate(R.id.action_manga_upcoming_to_tv_show, bundleOf("id" to id))
        else -> navigate(R.id.tv_show, bundleOf("id" to id))
    }
}
