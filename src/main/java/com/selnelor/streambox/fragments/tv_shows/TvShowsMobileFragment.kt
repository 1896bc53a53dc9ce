package com.selnelor.streambox.fragments.tv_shows

import android.view.View
import com.selnelor.streambox.databinding.FragmentTvShowsMobileBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's TV shows in a grid, page by page, with the loading and retry overlay.
 */
class TvShowsMobileFragment :
    ShowListFragment<FragmentTvShowsMobileBinding>(FragmentTvShowsMobileBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách phim bộ") { getTvShows(it) }
    }

    override fun views(binding: FragmentTvShowsMobileBinding) =
        Mobile(binding.rvTvShows, binding.isLoading)

    override fun retryListener() = TvShowsFragmentClickListener(this, 0)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: TvShowsMobileFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
