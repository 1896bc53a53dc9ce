package com.selnelor.streambox.fragments.manga

import android.view.View
import com.selnelor.streambox.fragments.manga.MangaCompletedViewModel.State
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The completed manga grid: [MangaCompletedViewModel]'s states shown through [MangaListTvFragment].
 */
class MangaCompletedTvFragment : MangaListTvFragment<State>(0) {

    private val viewModel by viewModelsFactory { MangaCompletedViewModel(database) }

    override val state get() = viewModel.state

    override fun show(state: State) = when (state) {
        State.Loading -> showLoading()
        State.LoadingMore -> showLoadingMore()
        is State.SuccessLoading -> showManga(state.manga, state.hasMore, viewModel::loadMoreManga)
        is State.FailedLoading -> showFailure(state.error)
    }

    companion object {
        /**
         * The retry button of a failed first load (MangaClickListener 0) loads the list again.
         */
        @JvmStatic
        fun onRetryClick(fragment: MangaCompletedTvFragment, view: View) {
            fragment.viewModel.getManga()
        }
    }
}
