package com.selnelor.streambox.fragments.movies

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
import com.selnelor.streambox.fragments.movies.MoviesViewModel.State
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * The current provider's movies in a grid, page by page, with the loading and retry overlay.
 */
class MoviesTvFragment : Fragment() {

    private var _binding: FragmentMoviesTvBinding? = null
    private val binding get() = _binding!!

    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { MoviesViewModel(database) }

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

        initializeMovies()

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
                        displayMovies(state.movies, state.hasMore)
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
                        // A failed next page keeps the movies shown; a failed first page
                        // offers a retry.
                        if (appAdapter.isLoading) appAdapter.isLoading = false
                        else {
                            binding.isLoading.apply {
                                pbIsLoading.isVisible = false
                                gIsLoadingRetry.isVisible = true
                                btnIsLoadingRetry.setOnClickListener(
                                    MoviesClickListener(this@MoviesTvFragment, 1)
                                )
                            }
                            binding.vgvMovies.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun initializeMovies() {
        binding.vgvMovies.apply {
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
            setItemSpacing(requireContext().resources.getDimension(R.dimen.movies_spacing).toInt())
        }

        binding.root.requestFocus()
    }

    private fun displayMovies(movies: List<Movie>, hasMore: Boolean) {
        movies.forEach { it.itemType = AppAdapter.Type.MOVIE_GRID_TV_ITEM }
        appAdapter.submitList(movies)

        if (hasMore) appAdapter.setOnLoadMoreListener { viewModel.loadMoreMovies() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: MoviesTvFragment, view: View) {
            fragment.viewModel.getMovies()
        }
    }
}
