package com.selnelor.streambox.fragments.movie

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
import com.bumptech.glide.Glide
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentMovieMobileBinding
import com.selnelor.streambox.fragments.movie.MovieViewModel.State.FailedLoading
import com.selnelor.streambox.fragments.movie.MovieViewModel.State.Loading
import com.selnelor.streambox.fragments.movie.MovieViewModel.State.SuccessLoading
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * A movie's page (mobile): its banner, then rows for its information (watch now, trailer,
 * favourite), its cast and the shows like it.
 */
class MovieMobileFragment : Fragment() {

    private var _binding: FragmentMovieMobileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val args by navArgs<MovieMobileFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { MovieViewModel(args.id, database) }

    private val appAdapter = AppAdapter()

    private fun initializeMovie() {
        binding.rvMovie.adapter = appAdapter
    }

    private fun displayMovie(movie: Movie) {
        Glide.with(requireContext()).load(movie.banner).into(binding.ivMovieBanner)

        appAdapter.submitList(listOfNotNull(
            movie.apply { itemType = AppAdapter.Type.MOVIE_MOBILE },
            movie.takeIf { it.cast.isNotEmpty() }?.copy()?.apply { itemType = AppAdapter.Type.MOVIE_CAST_MOBILE },
            movie.takeIf { it.recommendations.isNotEmpty() }?.copy()
                ?.apply { itemType = AppAdapter.Type.MOVIE_RECOMMENDATIONS_MOBILE },
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMovieMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeMovie()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    Loading -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    is SuccessLoading -> {
                        displayMovie(state.movie)
                        binding.rvMovie.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }
                    is FailedLoading -> {
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        binding.isLoading.apply {
                            pbIsLoading.isVisible = false
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(MovieClickListener(this@MovieMobileFragment, 0))
                        }
                        binding.rvMovie.isVisible = false
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The retry button of the loading overlay: the movie is fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: MovieMobileFragment, view: View) {
            fragment.viewModel.getMovie()
        }
    }
}
