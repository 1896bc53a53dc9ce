package com.selnelor.streambox.fragments.tv_shows

import android.view.View
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentTvShowsOriginalTvBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The current provider's original TV shows in a grid, page by page, with the loading and retry
 * overlay.
 */
class TvShowsOriginalTvFragment :
    ShowListFragment<FragmentTvShowsOriginalTvBinding>(FragmentTvShowsOriginalTvBinding::inflate) {

    override val viewModel by viewModelsFactory {
        ShowListViewModel(database, "Không tải được danh sách TV show") { getRealTVShows(it) }
    }

    override fun views(binding: FragmentTvShowsOriginalTvBinding) =
        Tv(binding.vgvTvShows, binding.isLoading, R.dimen.tv_shows_spacing)

    override fun retryListener() = View.OnClickListener { viewModel.getShows() }
}
