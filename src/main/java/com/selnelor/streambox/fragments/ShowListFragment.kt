package com.selnelor.streambox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.fragments.ShowListViewModel.State
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import kotlinx.coroutines.launch

/**
 * A list of shows in a grid, page by page, with the loading and retry overlay: the movies, cinema
 * movies, TV shows, original TV shows, anime, genre and people pages, TV and Mobile. A page gives its
 * layout ([inflate], [views]), its [viewModel] and its retry listener, and may show more of the first
 * page ([displayFirstPage]).
 */
abstract class ShowListFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : Fragment() {

    private var _binding: B? = null
    protected val binding get() = _binding!!

    protected val database by lazy { AppDatabase.getInstance(requireContext()) }

    /** The page's list: a [ShowListViewModel] with the page's provider call. */
    protected abstract val viewModel: ShowListViewModel<*>

    private val appAdapter = AppAdapter()

    /** The grid and the loading overlay of the page's layout. */
    protected abstract fun views(binding: B): Views

    /** The retry button's listener, after a failed first page. */
    protected abstract fun retryListener(): View.OnClickListener

    /** Shows what the list's first page gives beside its shows (a person's name and picture); nothing here. */
    protected open fun displayFirstPage(firstPage: Any) {}

    /**
     * What a page's layout gives the list: its grid, the parts of its loading overlay, and the grid
     * item types of a movie and a TV show.
     */
    sealed class Views(
        val grid: RecyclerView,
        val isLoading: View,
        val pbIsLoading: View,
        val gIsLoadingRetry: View,
        val btnIsLoadingRetry: View,
        val movieType: AppAdapter.Type,
        val tvShowType: AppAdapter.Type,
    )

    /** The TV layout: a grid with [spacing] between its items; the page takes the focus. */
    class Tv(
        val gridView: VerticalGridView,
        isLoading: LayoutIsLoadingTvBinding,
        @DimenRes val spacing: Int,
    ) : Views(
        gridView, isLoading.root, isLoading.pbIsLoading, isLoading.gIsLoadingRetry, isLoading.btnIsLoadingRetry,
        AppAdapter.Type.MOVIE_GRID_TV_ITEM, AppAdapter.Type.TV_SHOW_GRID_TV_ITEM,
    )

    class Mobile(grid: RecyclerView, isLoading: LayoutIsLoadingMobileBinding) : Views(
        grid, isLoading.root, isLoading.pbIsLoading, isLoading.gIsLoadingRetry, isLoading.btnIsLoadingRetry,
        AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM, AppAdapter.Type.TV_SHOW_GRID_MOBILE_ITEM,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val views = views(binding)
        initializeShows(views)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    State.Loading -> views.apply {
                        isLoading.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    State.LoadingMore -> appAdapter.isLoading = true
                    is State.SuccessLoading -> {
                        displayFirstPage(state.firstPage)
                        displayShows(views, state.shows, state.hasMore)
                        appAdapter.isLoading = false
                        views.grid.isVisible = true
                        views.isLoading.isVisible = false
                    }
                    is State.FailedLoading -> {
                        Toast.makeText(
                            requireContext(),
                            state.error.message.removeUrls(),
                            Toast.LENGTH_SHORT
                        ).show()
                        // A failed next page keeps the shows shown; a failed first page
                        // offers a retry.
                        if (appAdapter.isLoading) appAdapter.isLoading = false
                        else views.apply {
                            pbIsLoading.isVisible = false
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(retryListener())
                            grid.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun initializeShows(views: Views) {
        views.grid.apply {
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
        }
        if (views is Tv) {
            views.gridView.setItemSpacing(requireContext().resources.getDimension(views.spacing).toInt())
            binding.root.requestFocus()
        }
    }

    private fun displayShows(views: Views, shows: List<Show>, hasMore: Boolean) {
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
