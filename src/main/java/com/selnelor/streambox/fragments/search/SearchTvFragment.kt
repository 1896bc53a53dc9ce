package com.selnelor.streambox.fragments.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.SearchTvAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentSearchTvBinding
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.SearchHeader
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.ui.SwitchProviderTvDialog
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * The TV search: the query goes to the current provider and the others at once, each provider's
 * results under its header with a "see more" to its own page; an empty query shows the genres.
 * A result of another provider offers to switch to it first.
 */
class SearchTvFragment : Fragment() {

    private var _binding: FragmentSearchTvBinding? = null
    private val binding get() = _binding!!

    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { SearchViewModel(database, defaultMultiProvider = true) }
    private val appAdapter = SearchTvAdapter()

    /** The items shown, where the rows (providers' segments) are looked up. */
    private var results: List<AppAdapter.Item> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeSearch()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    SearchViewModel.State.Searching -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    SearchViewModel.State.SearchingMore -> appAdapter.isLoading = true
                    is SearchViewModel.State.SuccessSearching -> {
                        displayResults(state.results, state.hasMore, state.providerMap)
                        appAdapter.isLoading = false
                        binding.rvSearch.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }
                    is SearchViewModel.State.FailedSearching -> {
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        // A failed page keeps the results shown; a failed search offers to retry.
                        if (appAdapter.isLoading) appAdapter.isLoading = false
                        else {
                            binding.isLoading.apply {
                                pbIsLoading.isVisible = false
                                gIsLoadingRetry.isVisible = true
                                btnIsLoadingRetry.setOnClickListener(SearchTvClickListener(this@SearchTvFragment, 0))
                            }
                            binding.rvSearch.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun initializeSearch() {
        binding.rvSearch.apply {
            val gridLayoutManager = layoutManager as GridLayoutManager
            appAdapter.gridSpanCount = gridLayoutManager.spanCount
            // Headers and "see more" take a whole line.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (appAdapter.isFullWidthSpan(position)) gridLayoutManager.spanCount else 1
            }
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
        }
        appAdapter.onSeeMoreClick = { provider ->
            findNavController().navigate(
                SearchTvFragmentDirections.actionSearchToSearchProviderDetail(viewModel.query, provider.name)
            )
        }
        appAdapter.onNavigateUpToSearch = { binding.etSearch.requestFocus() }
        appAdapter.onOtherProviderItemClick = { item, itemProvider ->
            if (itemProvider.name == UserPreferences.currentProvider?.name) navigateToItem(item)
            else showSwitchProviderDialog(item, itemProvider)
        }

        // A restored text (back from another screen) equals the query already searched.
        binding.etSearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            if (query != viewModel.query) viewModel.search(query)
        }
        binding.etSearch.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && selectFirstResult()
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH && selectFirstResult()
        }
        binding.btnSearchClear.setOnClickListener(SearchTvClickListener(this, 1))
    }

    private fun displayResults(items: List<AppAdapter.Item>, hasMore: Boolean, providerMap: Map<Int, Provider>) {
        results = items
        appAdapter.submitList(items, providerMap)
        // Only the single-provider search (a manga provider) pages; the others show "see more".
        if (hasMore && viewModel.query.isNotEmpty()) appAdapter.setOnLoadMoreListener { viewModel.loadMore() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    /** Focuses the first cell of the first row; false when there is none. */
    private fun selectFirstResult(): Boolean {
        if (positionOf(0, 0) !in results.indices) return false
        binding.rvSearch.post(SearchTvRowRunnable(binding.rvSearch, 0, this, 0, 1))
        return true
    }

    /**
     * The adapter position of cell [itemPosition] of row [rowIndex]: a row is one provider's segment,
     * after its header; a list without headers is one row.
     */
    private fun positionOf(rowIndex: Int, itemPosition: Int): Int {
        val headers = results.indices.filter { results[it] is SearchHeader }
        if (headers.isEmpty()) return if (rowIndex == 0) itemPosition else RecyclerView.NO_POSITION
        return headers.getOrNull(rowIndex)?.let { it + 1 + itemPosition } ?: RecyclerView.NO_POSITION
    }

    private fun showSwitchProviderDialog(item: AppAdapter.Item, itemProvider: Provider) {
        if (!isAdded) return
        val dialog = SwitchProviderTvDialog(
            requireContext(), getString(R.string.search_switch_provider_message, itemProvider.displayName)
        )
        dialog.setOnConfirmClickListener {
            // As picking it on the providers screen: it becomes current, with its own database.
            UserPreferences.currentProvider = itemProvider
            AppDatabase.reset(requireContext())
            navigateToItem(item)
        }
        dialog.show()
    }

    private fun navigateToItem(item: AppAdapter.Item) {
        when (item) {
            is Movie -> findNavController().navigate(SearchTvFragmentDirections.actionSearchToMovie(item.id))
            is TvShow -> findNavController().navigate(SearchTvFragmentDirections.actionSearchToTvShow(item.id))
        }
    }

    companion object {

        /** The retry button of the loading view. */
        @JvmStatic
        fun handleClick(fragment: SearchTvFragment, view: View) {
            fragment.viewModel.search(fragment.viewModel.query)
        }

        /** The clear button: an empty query, which shows the genres again. */
        @JvmStatic
        fun handleViewClick(fragment: SearchTvFragment, view: View) {
            fragment.binding.etSearch.setText("")
        }

        /** Focuses the cell once it is laid out (SearchTvRowRunnable type 0). */
        @JvmStatic
        fun focusRowItem(rowIndex: Int, fragment: SearchTvFragment, recyclerView: RecyclerView, itemPosition: Int) {
            recyclerView.findViewHolderForAdapterPosition(fragment.positionOf(rowIndex, itemPosition))
                ?.itemView?.requestFocus()
        }

        /** Brings the cell into view, then focuses it (SearchTvRowRunnable's other type). */
        @JvmStatic
        fun selectRowItem(rowIndex: Int, fragment: SearchTvFragment, recyclerView: RecyclerView, itemPosition: Int) {
            val position = fragment.positionOf(rowIndex, itemPosition)
            if (position == RecyclerView.NO_POSITION) return
            recyclerView.scrollToPosition(position)
            recyclerView.post(SearchTvRowRunnable(recyclerView, rowIndex, fragment, itemPosition, 0))
        }
    }
}
