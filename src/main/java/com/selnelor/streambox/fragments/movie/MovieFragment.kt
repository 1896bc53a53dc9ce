/*
 * Turns the movie view model's states into the shared loading page. Loading and failure go to the
 * overlay from LoadingPageFragment, and a loaded movie fills the banner and the row list. The
 * Views subclasses choose the list, banner, overlay and row types for TV or mobile, so
 * displayMovie needs no platform checks.
 */
package com.selnelor.streambox.fragments.movie

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.fragments.LoadingPageFragment
import com.selnelor.streambox.fragments.movie.MovieViewModel.State
import com.selnelor.streambox.models.Movie

/**
 * A movie's page: its banner, then rows for its information (watch now, trailer, favourite), its cast
 * and the shows like it. [MovieTvFragment] and [MovieMobileFragment] give its layout and its
 * [viewModel] (of the movie their arguments name).
 */
abstract class MovieFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : LoadingPageFragment<B, MovieFragment.Views, State>(inflate) {

    protected abstract val viewModel: MovieViewModel

    /**
     * This is the view model's combined flow, so a change to the stored movie produces a new state
     * here.
     */
    override val state get() = viewModel.state

    /** What a layout gives the page: its rows, banner and loading overlay, and the row types. */
    sealed class Views(
        list: RecyclerView,
        isLoading: Overlay,
        tv: Boolean,
        val banner: ImageView,
        val movieType: AppAdapter.Type,
        val castType: AppAdapter.Type,
        val recommendationsType: AppAdapter.Type,
    ) : LoadingPageFragment.Views(list, isLoading, tv)

    class Tv(list: VerticalGridView, banner: ImageView, isLoading: LayoutIsLoadingTvBinding) : Views(
        list, Overlay(isLoading), true, banner,
        AppAdapter.Type.MOVIE_TV, AppAdapter.Type.MOVIE_CAST_TV, AppAdapter.Type.MOVIE_RECOMMENDATIONS_TV,
    )

    class Mobile(list: RecyclerView, banner: ImageView, isLoading: LayoutIsLoadingMobileBinding) : Views(
        list, Overlay(isLoading), false, banner,
        AppAdapter.Type.MOVIE_MOBILE, AppAdapter.Type.MOVIE_CAST_MOBILE, AppAdapter.Type.MOVIE_RECOMMENDATIONS_MOBILE,
    )

    override fun show(state: State) {
        when (state) {
            State.Loading -> showLoading()
            is State.SuccessLoading -> {
                // The rows are filled before the overlay is hidden.
                displayMovie(state.movie)
                showLoaded()
            }
            is State.FailedLoading -> showFailed(state.error)
        }
    }

    private fun displayMovie(movie: Movie) {
        Glide.with(requireContext()).load(movie.banner).into(views.banner)

        // The first row is the state's own movie, with its itemType set in place. The cast and
        // recommendation rows are copies, because one shared object could hold only one itemType.
        // An empty cast or recommendation list gives null, which listOfNotNull drops: no cast and
        // four recommendations make two rows.
        appAdapter.submitList(listOfNotNull(
            movie.apply { itemType = views.movieType },
            movie.takeIf { it.cast.isNotEmpty() }?.copy()?.apply { itemType = views.castType },
            movie.takeIf { it.recommendations.isNotEmpty() }?.copy()?.apply { itemType = views.recommendationsType },
        ))
    }
}
