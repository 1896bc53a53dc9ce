package com.selnelor.streambox.fragments.manga

import android.view.View
import com.selnelor.streambox.fragments.manga.MangaUpcomingViewModel.State
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The upcoming manga grid: [MangaUpcomingViewModel]'s states shown through [MangaListTvFragment].
 */
class MangaUpcomingTvFragment : MangaListTvFragment<State>(3) {

    private val viewModel by viewModelsFactory { MangaUpcomingViewModel(database) }

    override val state get() = viewModel.state

    override fun show(state: State) = when (state) {
        State.Loading -> showLoading()
        State.LoadingMore -> showLoadingMore()
        is State.SuccessLoading -> showManga(state.manga, state.hasMore, viewModel::loadMoreManga)
        is State.FailedLoading -> showFailure(state.error)
    }

    companion object {
        /**
         * The retry button of a failed first load (MangaClickListener 3) loads the list again.
         */
        @JvmStatic
        fun handleClick(fragment: MangaUpcomingTvFragment, view: View) {
            fragment.viewModel.getManga()
        }
    }
}
