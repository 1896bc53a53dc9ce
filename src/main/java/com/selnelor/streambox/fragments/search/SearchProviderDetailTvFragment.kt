/*
 * Shows one provider's search results for a query as a TV grid and drives the screen from the view
 * model's state flow. The view model is built from the provider named in the navigation args, the
 * query and the database. onViewCreated finds the same provider, sets the header, grid and click
 * callbacks, then collects state while the lifecycle is at least STARTED. Results go through
 * displayResults, which sets grid item types, a per-index provider map and load-more paging.
 * Clicking an item opens its detail screen at once if its provider is the current one; otherwise a
 * confirm dialog first switches the provider.
 */
package com.selnelor.streambox.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.SearchTvAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentSearchProviderDetailTvBinding
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.removeUrls
import kotlinx.coroutines.launch

class SearchProviderDetailTvFragment : Fragment() {
    private var _binding: FragmentSearchProviderDetailTvBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val args: SearchProviderDetailTvFragmentArgs by navArgs()
    private val database by lazy { com.selnelor.streambox.database.AppDatabase.getInstance(requireContext()) }
    /**
     * The factory looks up the provider by name and throws IllegalStateException for an unknown
     * name, but only when viewModel is first read.
     */
    private val viewModel by viewModels<SearchProviderDetailViewModel> { object : ViewModelProvider.Factory { override fun <T : ViewModel> create(modelClass: Class<T>): T { val provider = Provider.providers.firstOrNull { it.name == args.providerName } ?: throw IllegalStateException("Unknown provider: ${args.providerName}"); return SearchProviderDetailViewModel(provider, args.query, database) as T } } }
    private val appAdapter = SearchTvAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchProviderDetailTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to release the old views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = Provider.providers.firstOrNull { it.name == args.providerName }
        // An unknown provider shows a toast, pops the screen and returns before viewModel is read,
        // so the factory's exception is never reached from here.
        if (provider == null) {
            Toast.makeText(requireContext(), R.string.loading_error_title, Toast.LENGTH_SHORT).show()
            view.findNavController().popBackStack()
            return
        }
        binding.tvHeader.text = getString(R.string.search_provider_detail_header, provider.displayName, args.query)
        binding.vgvResults.apply {
            // With PREVENT_WHEN_EMPTY, a saved scroll position is restored only once the adapter
            // holds items, so an empty first list does not use it up.
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
            setItemSpacing(requireContext().resources.getDimension(R.dimen.genre_spacing).toInt())
        }
        setupAdapterCallbacks(provider)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the launch is cancelled
            // with the view. On failure, if a next page was loading, only the adapter flag is
            // cleared and the shown results stay; otherwise the spinner is hidden, the retry group
            // shown with a SearchMobileClickListener built from this fragment and 2, and the grid
            // hidden.
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    SearchProviderDetailViewModel.State.Loading -> { with(binding.isLoading) { root.visibility = View.VISIBLE; pbIsLoading.visibility = View.VISIBLE; gIsLoadingRetry.visibility = View.GONE } }
                    // Only the adapter's loading flag is set here; the grid and its current items
                    // stay visible.
                    SearchProviderDetailViewModel.State.SearchingMore -> { appAdapter.isLoading = true }
                    is SearchProviderDetailViewModel.State.SuccessSearching -> { displayResults(state.results, state.hasMore, provider); appAdapter.isLoading = false; binding.vgvResults.visibility = View.VISIBLE; binding.isLoading.root.visibility = View.GONE }
                    is SearchProviderDetailViewModel.State.FailedSearching -> { Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show(); if (appAdapter.isLoading) { appAdapter.isLoading = false } else { with(binding.isLoading) { pbIsLoading.visibility = View.GONE; gIsLoadingRetry.visibility = View.VISIBLE; btnIsLoadingRetry.setOnClickListener(SearchMobileClickListener(this@SearchProviderDetailTvFragment, 2)) }; binding.vgvResults.visibility = View.GONE } }
                }
            }
        }
    }

    private fun displayResults(items: List<AppAdapter.Item>, hasMore: Boolean, provider: Provider) {
        // Maps list index to provider for each Movie or TvShow; other items get no entry. For
        // example, [Movie, header, TvShow] gives {0 to provider, 2 to provider}.
        val mappingIdProviders = items.mapIndexedNotNull { index, item ->
            if (item is Movie || item is TvShow) index to provider else null
        }.toMap()
        // Changes itemType on the item objects taken from the state, not on copies made here.
        items.forEach { item ->
            when (item) {
                is Movie -> item.itemType = AppAdapter.Type.MOVIE_GRID_TV_ITEM
                is TvShow -> item.itemType = AppAdapter.Type.TV_SHOW_GRID_TV_ITEM
            }
        }
        appAdapter.submitList(items, mappingIdProviders)
        // Paging needs both a further page and a non-empty query; otherwise the listener is
        // cleared, so the adapter stops asking for more pages.
        if (hasMore && args.query.isNotEmpty()) {
            appAdapter.setOnLoadMoreListener { viewModel.loadMore() }
        } else {
            appAdapter.setOnLoadMoreListener(null)
        }
    }

    private fun setupAdapterCallbacks(provider: Provider) {
        appAdapter.onOtherProviderItemClick = { item, itemProvider ->
            if (itemProvider.name == UserPreferences.currentProvider?.name) {
                navigateToItemDetail(item)
            } else {
                showSwitchProviderDialog(item, itemProvider)
            }
        }
        // Grid items here have no see-more action.
        appAdapter.onSeeMoreClick = null
    }

    private fun showSwitchProviderDialog(item: AppAdapter.Item, itemProvider: Provider) {
        // The click callback can fire after the fragment is detached, and then no dialog is shown.
        if (!isAdded || context == null) return
        val message = getString(R.string.search_switch_provider_message, itemProvider.displayName)
        val dialog = com.selnelor.streambox.ui.SwitchProviderTvDialog(requireContext(), message)
        dialog.setOnConfirmClickListener {
            // The provider switch and database reset happen before navigation. Navigation errors
            // are swallowed, so the switch stays in place even if the detail screen does not open.
            UserPreferences.currentProvider = itemProvider
            AppDatabase.reset(requireContext())
            if (item is Movie) {
                try {
                    requireView().findNavController().navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToMovie(item.id))
                } catch (_: Exception) {
                }
            } else if (item is TvShow) {
                try {
                    requireView().findNavController().navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToTvShow(item.id))
                } catch (_: Exception) {
                }
            }
        }
        dialog.show()
    }

    companion object {
        // The retry button of the loading view (SearchMobileClickListener, default branch).
        @JvmStatic
        fun onRetryClick(fragment: SearchProviderDetailTvFragment, view: View) {
            // Runs the whole search again, not just the next page.
            fragment.viewModel.search()
        }
    }

    private fun navigateToItemDetail(item: AppAdapter.Item) {
        // Exits when the view is already gone. Any exception thrown by navigate is ignored, which
        // leaves the user on this screen.
        if (!isAdded || view == null) return
        try {
            when (item) {
                is Movie -> requireView().findNavController().navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToMovie(item.id))
                is TvShow -> requireView().findNavController().navigate(SearchProviderDetailTvFragmentDirections.actionSearchProviderDetailToTvShow(item.id))
            }
        } catch (_: Exception) {
        }
    }
}
