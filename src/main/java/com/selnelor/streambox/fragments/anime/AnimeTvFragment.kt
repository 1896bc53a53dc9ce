package com.selnelor.streambox.fragments.anime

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
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentMoviesTvBinding
import com.selnelor.streambox.fragments.anime.AnimeViewModel.State
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * The current provider's anime, movies and TV shows, in a grid (the movies layout), page by page,
 * with the loading and retry overlay.
 */
class AnimeTvFragment : Fragment() {

    private var _binding: FragmentMoviesTvBinding? = null
    private val binding get() = _binding!!

    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { AnimeViewModel(database) }

    private val appAdapter = AppAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMoviesTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeAnime()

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
                        displayAnime(state.shows, state.hasMore)
                        appAdapter.isLoading = false
                        binding.vgvMovies.isVisible = true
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
                                    AnimeClickListener(this@AnimeTvFragment, 1)
                                )
                            }
                            binding.vgvMovies.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun initializeAnime() {
        binding.vgvMovies.apply {
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
            setItemSpacing(requireContext().resources.getDimension(R.dimen.movies_spacing).toInt())
        }

        binding.root.requestFocus()
    }

    private fun displayAnime(shows: List<Show>, hasMore: Boolean) {
        shows.forEach { show ->
            when (show) {
                is Movie -> show.itemType = AppAdapter.Type.MOVIE_GRID_TV_ITEM
                is TvShow -> show.itemType = AppAdapter.Type.TV_SHOW_GRID_TV_ITEM
            }
        }
        appAdapter.submitList(shows)

        if (hasMore) appAdapter.setOnLoadMoreListener { viewModel.loadMoreAnimeMovies() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: AnimeTvFragment, view: View) {
            fragment.viewModel.getAnimeMovies()
        }
    }
}
