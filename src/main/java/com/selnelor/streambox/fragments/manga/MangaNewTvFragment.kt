package com.selnelor.streambox.fragments.manga

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentTvShowsTvBinding
import com.selnelor.streambox.fragments.manga.MangaNewViewModel.State.FailedLoading
import com.selnelor.streambox.fragments.manga.MangaNewViewModel.State.Loading
import com.selnelor.streambox.fragments.manga.MangaNewViewModel.State.LoadingMore
import com.selnelor.streambox.fragments.manga.MangaNewViewModel.State.SuccessLoading
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import kotlinx.coroutines.launch

/**
 * Shows the new manga grid and drives the loading, retry and load-more UI from the view
 * model's state.
 */
class MangaNewTvFragment : Fragment() {

    /**
     * Lazy because requireContext() fails before the fragment is attached.
     */
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModels<MangaNewViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MangaNewViewModel(database) as T
            }
        }
    }

    private var _binding: FragmentTvShowsTvBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws.
     */
    private val binding get() = _binding!!
    private val appAdapter = AppAdapter()

    private fun initializeManga() {
        binding.vgvTvShows.apply {
            // The saved scroll position is applied only once the adapter has items, not to the
            // empty list shown before data arrives.
            appAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
            setItemSpacing(requireContext().resources.getDimension(R.dimen.tv_shows_spacing).toInt())
        }

        binding.root.requestFocus()
    }

    private fun displayManga(manga: List<TvShow>, hasMore: Boolean) {
        // Used only for its side effect: it tags every item so the adapter renders it as a TV grid
        // cell.
        manga.map { it.itemType = AppAdapter.Type.TV_SHOW_GRID_TV_ITEM }
        appAdapter.submitList(manga)

        // Load-more is wired only while more pages exist. Clearing it with null stops further page
        // requests at the end of the list.
        if (hasMore) appAdapter.setOnLoadMoreListener { viewModel.loadMoreManga() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvShowsTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeManga()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least STARTED and pauses below it, so
            // no UI is touched while the screen is stopped.
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                if (state is Loading) {
                    binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                } else if (state is LoadingMore) appAdapter.isLoading = true
                else if (state is SuccessLoading) {
                    displayManga(state.manga, state.hasMore)
                    appAdapter.isLoading = false
                    binding.vgvTvShows.isVisible = true
                    binding.isLoading.root.isVisible = false
                } else if (state is FailedLoading) {
                    Toast.makeText(
                        requireContext(),
                        state.error.message.removeUrls(),
                        Toast.LENGTH_SHORT
                    ).show()
                    // If the adapter is loading, the failure came from load-more, so the items
                    // already shown stay. Otherwise the first load failed, so the grid is hidden
                    // and a retry button is offered.
                    if (appAdapter.isLoading) appAdapter.isLoading = false
                    else {
                        binding.isLoading.apply {
                            pbIsLoading.isVisible = false
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(MangaClickListener(this@MangaNewTvFragment, 1))
                        }
                        binding.vgvTvShows.isVisible = false
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The retry button of a failed first load (MangaClickListener 1) loads the list again.
         */
        @JvmStatic
        fun onRetryClick(fragment: MangaNewTvFragment, view: View) {
            fragment.viewModel.getManga()
        }
    }
}
