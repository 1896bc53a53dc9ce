package com.selnelor.streambox.fragments.movie

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentMovieTvBinding
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A movie's page (TV): see [MovieFragment].
 */
class MovieTvFragment : MovieFragment<FragmentMovieTvBinding>(FragmentMovieTvBinding::inflate) {

    private val args by navArgs<MovieTvFragmentArgs>()
    override val viewModel by viewModelsFactory { MovieViewModel(args.id, database) }

    override fun views(binding: FragmentMovieTvBinding) =
        Tv(binding.vgvMovie, binding.ivMovieBanner, binding.isLoading)

    override fun retryListener() = MovieClickListener(this, 1)

    companion object {

        /**
         * The retry button of the loading overlay: the movie is fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: MovieTvFragment, view: View) {
            fragment.viewModel.getMovie()
        }
    }
}
