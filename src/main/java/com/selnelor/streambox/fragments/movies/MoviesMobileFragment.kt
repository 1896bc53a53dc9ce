package com.selnelor.streambox.fragments.movies

import android.view.View
import com.selnelor.streambox.databinding.FragmentMoviesMobileBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's movies in a grid, page by page, with the loading and retry overlay.
 */
class MoviesMobileFragment :
    ShowListFragment<FragmentMoviesMobileBinding>(FragmentMoviesMobileBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách phim") { getMovies(it) }
    }

    override fun views(binding: FragmentMoviesMobileBinding) =
        Mobile(binding.rvMovies, binding.isLoading)

    override fun retryListener() = MoviesClickListener(this, 0)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: MoviesMobileFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
