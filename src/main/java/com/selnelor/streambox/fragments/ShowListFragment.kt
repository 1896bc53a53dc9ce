package com.selnelor.streambox.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.fragments.ShowListViewModel.State
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls

/**
 * A list of shows in a grid, page by page, with the loading and retry overlay: the movies, cinema
 * movies, TV shows, original TV shows, anime, genre and people pages, TV and Mobile. A page gives its
 * layout ([inflate], [views]), its [viewModel] and its retry listener, and may show more of the first
 * page ([displayFirstPage]).
 */
abstract class ShowListFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : LoadingPageFragment<B, ShowListFragment.Views, State>(inflate) {

    /** The page's list: a [ShowListViewModel] with the page's provider call. */
    protected abstract val viewModel: ShowListViewModel<*>

    override val state get() = viewModel.state

    /** Shows what the list's first page gives beside its shows (a person's name and picture); nothing here. */
    protected open fun displayFirstPage(firstPage: Any) {}

    /**
     * What a page's layout gives the list: its grid, its loading overlay, and the grid item types of a
     * movie and a TV show.
     */
    sealed class Views(
        grid: RecyclerView,
        isLoading: Overlay,
        tv: Boolean,
        val movieType: AppAdapter.Type,
        val tvShowType: AppAdapter.Type,
    ) : LoadingPageFragment.Views(grid, isLoading, tv)

    /** The TV layout: a grid with [spacing] between its items; the page takes the focus. */
    class Tv(
        val gridView: VerticalGridView,
        isLoading: LayoutIsLoadingTvBinding,
        @DimenRes val spacing: Int,
    ) : Views(gridView, Overlay(isLoading), true, AppAdapter.Type.MOVIE_GRID_TV_ITEM, AppAdapter.Type.TV_SHOW_GRID_TV_ITEM)

    class Mobile(grid: RecyclerView, isLoading: LayoutIsLoadingMobileBinding) : Views(
        grid, Overlay(isLoading), false, AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM, AppAdapter.Type.TV_SHOW_GRID_MOBILE_ITEM,
    )

    override fun show(state: State) {
        when (state) {
            State.Loading -> showLoading()
            State.LoadingMore -> appAdapter.isLoading = true
            is State.SuccessLoading -> {
                displayFirstPage(state.firstPage)
                displayShows(state.shows, state.hasMore)
                appAdapter.isLoading = false
                showLoaded()
            }
            // A failed next page keeps the shows shown; a failed first page offers a retry.
            is State.FailedLoading -> if (appAdapter.isLoading) {
                Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                appAdapter.isLoading = false
            } else {
                showFailed(state.error)
            }
        }
    }

    override fun initialize() {
        appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        super.initialize()
        (views as? Tv)?.let { it.gridView.setItemSpacing(requireContext().resources.getDimension(it.spacing).toInt()) }
    }

    private fun displayShows(shows: List<Show>, hasMore: Boolean) {
        shows.forEach { show ->
            when (show) {
                is Movie -> show.itemType = views.movieType
                is TvShow -> show.itemType = views.tvShowType
            }
        }
        appAdapter.submitList(shows)

        if (hasMore) appAdapter.setOnLoadMoreListener { viewModel.loadMoreShows() }
        else appAdapter.setOnLoadMoreListener(null)
    }
}
