package com.selnelor.streambox.fragments.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentGenreMobileBinding
import com.selnelor.streambox.fragments.genre.GenreViewModel.State
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * One genre's shows in a grid, page by page, under the genre's name, with the loading and retry
 * overlay.
 */
class GenreMobileFragment : Fragment() {

    private var _binding: FragmentGenreMobileBinding? = null
    private val binding get() = _binding!!

    private val args: GenreMobileFragmentArgs by navArgs()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { GenreViewModel(args.id, args.providerName, database) }

    private val appAdapter = AppAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGenreMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeGenre()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    State.Loading -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    State.LoadingMore -> appAdapter.isLoading = true
                    is State.SuccessLoading -> {
                        displayGenre(state.genre, state.hasMore)
                        appAdapter.isLoading = false
                        binding.rvGenre.isVisible = true
                        binding.isLoading.root.isVisible = false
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
                        else {
                            binding.isLoading.apply {
                                pbIsLoading.isVisible = false
                                gIsLoadingRetry.isVisible = true
                                btnIsLoadingRetry.setOnClickListener(
                                    GenreClickListener(this@GenreMobileFragment, 0)
                                )
                            }
                            binding.rvGenre.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun initializeGenre() {
        binding.tvGenreName.text = getString(R.string.genre_header_name, args.name)

        binding.rvGenre.apply {
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
        }
    }

    private fun displayGenre(genre: Genre, hasMore: Boolean) {
        genre.shows.forEach { show ->
            when (show) {
                is Movie -> show.itemType = AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM
                is TvShow -> show.itemType = AppAdapter.Type.TV_SHOW_GRID_MOBILE_ITEM
            }
        }
        appAdapter.submitList(genre.shows)

        if (hasMore) appAdapter.setOnLoadMoreListener { viewModel.loadMoreGenreShows() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: GenreMobileFragment, view: View) {
            fragment.viewModel.getGenre()
        }
    }
}
