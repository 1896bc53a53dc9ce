package com.selnelor.streambox.fragments.cinema_movies

import android.view.View
import com.selnelor.streambox.databinding.FragmentMoviesMobileBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's cinema movies in a grid (the movies layout), page by page, with the loading
 * and retry overlay.
 */
class CinemaMoviesMobileFragment :
    ShowListFragment<FragmentMoviesMobileBinding>(FragmentMoviesMobileBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách phim chiếu rạp") { getCinemaMovies(it) }
    }

    override fun views(binding: FragmentMoviesMobileBinding) =
        Mobile(binding.rvMovies, binding.isLoading)

    override fun retryListener() = CinemaMoviesClickListener(this, 0)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: CinemaMoviesMobileFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
