/*
 * Sends each text change of the search field to the view model, and renders its state as a loading
 * overlay, a results grid, or a toast with a retry button. When a page says more results exist,
 * the adapter gets a load-more listener that asks the view model for the next page. The adapter's
 * isLoading flag marks that a page request is pending, which lets a failure decide between keeping
 * the results and replacing them with retry. The retry and clear buttons reach the companion
 * handlers through SearchMobileClickListener.
 */
package com.selnelor.streambox.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentSearchMobileBinding
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * The Mobile search: the current provider's results for the query, page by page; an empty query
 * shows its genres.
 */
class SearchMobileFragment : Fragment() {

    private var _binding: FragmentSearchMobileBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so the context is requested only when the view model is first built, after the
     * fragment is attached.
     */
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    /**
     * Built on first access with the database passed to SearchViewModel.
     */
    private val viewModel by viewModelsFactory { SearchViewModel(database) }
    private val appAdapter = AppAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scroll position is restored only onto a non-empty list, not onto the empty one shown
        // during a search.
        appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.rvSearch.adapter = appAdapter
        // A restored text (back from another screen) equals the query already searched.
        binding.etSearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            if (query != viewModel.query) viewModel.search(query)
        }
        // The clear button; its click ends in handleViewClick.
        binding.btnSearchClear.setOnClickListener(SearchMobileClickListener(this, 1))

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    // A new search covers the grid with the overlay and its progress bar.
                    SearchViewModel.State.Searching -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    // A next page only turns on the adapter's loading indicator; the current
                    // results stay visible.
                    SearchViewModel.State.SearchingMore -> appAdapter.isLoading = true
                    is SearchViewModel.State.SuccessSearching -> {
                        // The results are submitted before isLoading is cleared and the overlay
                        // hidden.
                        displayResults(state.results, state.hasMore)
                        appAdapter.isLoading = false
                        binding.rvSearch.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }
                    is SearchViewModel.State.FailedSearching -> {
                        // The error text is shown with any URLs removed.
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        // A failed page keeps the results shown; a failed search offers to retry.
                        if (appAdapter.isLoading) appAdapter.isLoading = false
                        else {
                            binding.isLoading.apply {
                                // A failed search keeps the overlay, swaps the progress bar for
                                // retry, and hides the grid.
                                pbIsLoading.isVisible = false
                                gIsLoadingRetry.isVisible = true
                                btnIsLoadingRetry.setOnClickListener(SearchMobileClickListener(this@SearchMobileFragment, 0))
                            }
                            binding.rvSearch.isVisible = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the grid layout type on each movie, show or genre object; items of any other class keep
     * the type they already have.
     */
    private fun displayResults(items: List<AppAdapter.Item>, hasMore: Boolean) {
        items.forEach { item ->
            when (item) {
                is Movie -> item.itemType = AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM
                is TvShow -> item.itemType = AppAdapter.Type.TV_SHOW_GRID_MOBILE_ITEM
                is Genre -> item.itemType = AppAdapter.Type.GENRE_GRID_MOBILE_ITEM
            }
        }
        // The whole list is submitted each time; a new page arrives as the old items plus the new
        // ones.
        appAdapter.submitList(items)
        // The genres of an empty query are one page.
        if (hasMore && viewModel.query.isNotEmpty()) appAdapter.setOnLoadMoreListener { viewModel.loadMore() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    companion object {

        /** The retry button of the loading view. */
        @JvmStatic
        fun handleClick(fragment: SearchMobileFragment, view: View) {
            // Retry searches the view model's current query again.
            fragment.viewModel.search(fragment.viewModel.query)
        }

        /** The clear button: an empty query, which shows the genres again. */
        @JvmStatic
        fun handleViewClick(fragment: SearchMobileFragment, view: View) {
            // The empty text fires doAfterTextChanged, which starts the empty search only if the
            // view model's query is not already empty.
            fragment.binding.etSearch.setText("")
        }
    }
}
