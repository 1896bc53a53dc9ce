/*
 * Holds the shared rules for leaving a list of shows: whether the current provider serves comics,
 * and how to reach a movie's or a show's page from whichever screen is showing. Both navigation
 * helpers look at the nav controller's current destination and pick the generated action for that
 * screen. Where a screen exists in both forms, the mobile flag chooses between the mobile and the
 * TV Directions class. Screens they do not know fall through to navigating straight to the
 * destination with the id in a bundle, so callers never have to check where they are.
 */
package com.selnelor.streambox.adapters.viewholders

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.selnelor.streambox.R
import com.selnelor.streambox.fragments.anime.AnimeMobileFragmentDirections
import com.selnelor.streambox.fragments.anime.AnimeTvFragmentDirections
import com.selnelor.streambox.fragments.cinema_movies.CinemaMoviesMobileFragmentDirections
import com.selnelor.streambox.fragments.cinema_movies.CinemaMoviesTvFragmentDirections
import com.selnelor.streambox.fragments.genre.GenreMobileFragmentDirections
import com.selnelor.streambox.fragments.genre.GenreTvFragmentDirections
import com.selnelor.streambox.fragments.home.HomeTvFragmentDirections
import com.selnelor.streambox.fragments.manga.MangaOngoingTvFragmentDirections
import com.selnelor.streambox.fragments.movie.MovieMobileFragmentDirections
import com.selnelor.streambox.fragments.movie.MovieTvFragmentDirections
import com.selnelor.streambox.fragments.movies.MoviesMobileFragmentDirections
import com.selnelor.streambox.fragments.movies.MoviesTvFragmentDirections
import com.selnelor.streambox.fragments.people.PeopleMobileFragmentDirections
import com.selnelor.streambox.fragments.people.PeopleTvFragmentDirections
import com.selnelor.streambox.fragments.search.SearchProviderDetailTvFragmentDirections
import com.selnelor.streambox.fragments.search.SearchTvFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowMobileFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentDirections
import com.selnelor.streambox.fragments.tv_shows.TvShowsMobileFragmentDirections
import com.selnelor.streambox.fragments.tv_shows.TvShowsOriginalTvFragmentDirections
import com.selnelor.streambox.fragments.tv_shows.TvShowsTvFragmentDirections
import com.selnelor.streambox.providers.OTruyenProvider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.utils.UserPreferences

/** The current provider is a comic source (TruyenQQ, OTruyen): its chapters open in the manga viewer, not the player. */
internal val isComicSource get() = UserPreferences.currentProvider.let { it is TruyenQQProvider || it is OTruyenProvider }

/**
 * Opens a movie's page from the current destination, through its Directions where the screen has
 * them and otherwise through the graph's action of that destination. Both graphs give the actions
 * the same ids.
 */
internal fun NavController.navigateToMovie(id: String, mobile: Boolean) {
    // A null current destination matches no branch, so it takes the else path. Any unmatched
    // destination navigates directly to the movie destination with the id under the key "id".
    when (currentDestination?.id) {
        // The home, search and provider-search screens have only TV Directions, so these three
        // branches ignore the mobile flag.
        R.id.home -> navigate(HomeTvFragmentDirections.actionHomeToMovie(id))
        R.id.search -> navigate(SearchTvFragmentDirections.actionSearchToMovie(id))
        R.id.search_provider_detail ->
            navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToMovie(id))
        // Opening a movie from a movie page pushes another movie page. For example, from the
        // mobile movie page, id "7" goes through
        // MovieMobileFragmentDirections.actionMovieToMovie("7").
        R.id.movie -> navigate(
            if (mobile) MovieMobileFragmentDirections.actionMovieToMovie(id)
            else MovieTvFragmentDirections.actionMovieToMovie(id)
        )
        R.id.tv_show -> navigate(
            if (mobile) TvShowMobileFragmentDirections.actionTvShowToMovie(id)
            else TvShowTvFragmentDirections.actionTvShowToMovie(id)
        )
        R.id.movies -> navigate(
            if (mobile) MoviesMobileFragmentDirections.actionMoviesToMovie(id)
            else MoviesTvFragmentDirections.actionMoviesToMovie(id)
        )
        // The cinema list's generated action carries the same name as the movies list's action,
        // but it belongs to the CinemaMovies Directions classes.
        R.id.cinema_movies -> navigate(
            if (mobile) CinemaMoviesMobileFragmentDirections.actionMoviesToMovie(id)
            else CinemaMoviesTvFragmentDirections.actionMoviesToMovie(id)
        )
        R.id.anime -> navigate(
            if (mobile) AnimeMobileFragmentDirections.actionAnimeToMovie(id)
            else AnimeTvFragmentDirections.actionAnimeToMovie(id)
        )
        R.id.genre -> navigate(
            if (mobile) GenreMobileFragmentDirections.actionGenreToMovie(id)
            else GenreTvFragmentDirections.actionGenreToMovie(id)
        )
        R.id.people -> navigate(
            if (mobile) PeopleMobileFragmentDirections.actionPeopleToMovie(id)
            else PeopleTvFragmentDirections.actionPeopleToMovie(id)
        )
        else -> navigate(R.id.movie, bundleOf("id" to id))
    }
}

/**
 * As [navigateToMovie], for a TV show's page.
 */
internal fun NavController.navigateToTvShow(id: String, mobile: Boolean) {
    // Has the same structure as navigateToMovie, with more source screens: the manga lists and the
    // original-shows list. An unmatched or null destination navigates straight to the show
    // destination with the id under "id".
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
        // The ongoing-manga screen and the original-shows screen have only TV Directions, so the
        // mobile flag is not consulted for them.
        R.id.manga_ongoing -> navigate(MangaOngoingTvFragmentDirections.actionMangaOngoingToTvShow(id))
        R.id.tv_shows -> navigate(
            if (mobile) TvShowsMobileFragmentDirections.actionTvShowsToTvShow(id)
            else TvShowsTvFragmentDirections.actionTvShowsToTvShow(id)
        )
        R.id.tv_shows_original -> navigate(TvShowsOriginalTvFragmentDirections.actionTvShowsOriginalToTvShow(id))
        R.id.anime -> navigate(
            if (mobile) AnimeMobileFragmentDirections.actionAnimeToTvShow(id)
            else AnimeTvFragmentDirections.actionAnimeToTvShow(id)
        )
        R.id.genre -> navigate(
            if (mobile) GenreMobileFragmentDirections.actionGenreToTvShow(id)
            else GenreTvFragmentDirections.actionGenreToTvShow(id)
        )
        R.id.people -> navigate(
            if (mobile) PeopleMobileFragmentDirections.actionPeopleToTvShow(id)
            else PeopleTvFragmentDirections.actionPeopleToTvShow(id)
        )
        // These three manga screens navigate by action id with a hand-built bundle under "id",
        // instead of through a Directions object.
        R.id.manga_new -> navigate(R.id.action_manga_new_to_tv_show, bundleOf("id" to id))
        R.id.manga_completed -> navigate(R.id.action_manga_completed_to_tv_show, bundleOf("id" to id))
        R.id.manga_upcoming -> navigate(R.id.action_manga_upcoming_to_tv_show, bundleOf("id" to id))
        else -> navigate(R.id.tv_show, bundleOf("id" to id))
    }
}
