package com.selnelor.streambox.fragments.movies

import android.view.View
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentMoviesTvBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's movies in a grid, page by page, with the loading and retry overlay.
 */
class MoviesTvFragment :
    ShowListFragment<FragmentMoviesTvBinding>(FragmentMoviesTvBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách phim") { getMovies(it) }
    }

    override fun views(binding: FragmentMoviesTvBinding) =
        Tv(binding.vgvMovies, binding.isLoading, R.dimen.movies_spacing)

    override fun retryListener() = MoviesClickListener(this, 1)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: MoviesTvFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
