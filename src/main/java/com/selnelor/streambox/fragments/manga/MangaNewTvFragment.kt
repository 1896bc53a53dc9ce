package com.selnelor.streambox.fragments.manga

import android.view.View
import com.selnelor.streambox.fragments.manga.MangaNewViewModel.State
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * The new manga grid: [MangaNewViewModel]'s states shown through [MangaListTvFragment].
 */
class MangaNewTvFragment : MangaListTvFragment<State>(1) {

    private val viewModel by viewModelsFactory { MangaNewViewModel(database) }

    override val state get() = viewModel.state

    override fun show(state: State) = when (state) {
        State.Loading -> showLoading()
        State.LoadingMore -> showLoadingMore()
        is State.SuccessLoading -> showManga(state.manga, state.hasMore, viewModel::loadMoreManga)
        is State.FailedLoading -> showFailure(state.error)
    }

    companion object {
        /**
         * The retry button of a failed first load (MangaClickListener 1) loads the list again.
         */
        @JvmStatic
        fun onRetryClick(fragment: MangaNewTvFragment, view: View) {
            fragment.viewModel.getManga()
        }
    }
}
