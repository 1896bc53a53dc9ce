package com.selnelor.streambox.fragments.anime

import android.view.View
import com.selnelor.streambox.databinding.FragmentMoviesMobileBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's anime, movies and TV shows, in a grid (the movies layout), page by page,
 * with the loading and retry overlay.
 */
class AnimeMobileFragment :
    ShowListFragment<FragmentMoviesMobileBinding>(FragmentMoviesMobileBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách hoạt hình") { getAnimeMovies(it) }
    }

    override fun views(binding: FragmentMoviesMobileBinding) =
        Mobile(binding.rvMovies, binding.isLoading)

    override fun retryListener() = AnimeClickListener(this, 0)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: AnimeMobileFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
