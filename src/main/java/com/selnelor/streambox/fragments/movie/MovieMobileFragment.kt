/*
 * Fills MovieFragment's mobile layout for the movie whose id the navigation arguments carry, and
 * reloads it from the companion retry handler.
 */
package com.selnelor.streambox.fragments.movie

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentMovieMobileBinding
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A movie's page (mobile): see [MovieFragment].
 */
class MovieMobileFragment : MovieFragment<FragmentMovieMobileBinding>(FragmentMovieMobileBinding::inflate) {

    private val args by navArgs<MovieMobileFragmentArgs>()
    /**
     * The id is read from the arguments when the view model is first created.
     */
    override val viewModel by viewModelsFactory { MovieViewModel(args.id, database) }

    override fun views(binding: FragmentMovieMobileBinding) =
        Mobile(binding.rvMovie, binding.ivMovieBanner, binding.isLoading)

    /**
     * Index 0 is this fragment's retry; the TV page passes 1.
     */
    override fun retryListener() = MovieClickListener(this, 0)

    companion object {

        /**
         * The retry button of the loading overlay: the movie is fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: MovieMobileFragment, view: View) {
            // getMovie first sets the state back to loading, then to the movie or to the failure.
            fragment.viewModel.getMovie()
        }
    }
}
