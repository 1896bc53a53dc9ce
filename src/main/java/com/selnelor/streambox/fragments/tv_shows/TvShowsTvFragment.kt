package com.selnelor.streambox.fragments.tv_shows

import android.view.View
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentTvShowsTvBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's TV shows in a grid, page by page, with the loading and retry overlay.
 */
class TvShowsTvFragment :
    ShowListFragment<FragmentTvShowsTvBinding>(FragmentTvShowsTvBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách phim bộ") { getTvShows(it) }
    }

    override fun views(binding: FragmentTvShowsTvBinding) =
        Tv(binding.vgvTvShows, binding.isLoading, R.dimen.tv_shows_spacing)

    override fun retryListener() = TvShowsFragmentClickListener(this, 1)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: TvShowsTvFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
