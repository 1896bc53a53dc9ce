package com.selnelor.streambox.fragments.season

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.fragments.LoadingPageFragment
import com.selnelor.streambox.fragments.season.SeasonViewModel.State
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A season's page: its title and its episodes (a row on TV, a list on mobile), each showing how far
 * it was watched. [SeasonTvFragment] and [SeasonMobileFragment] give its layout, and the show and
 * season their arguments name.
 */
abstract class SeasonFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : LoadingPageFragment<B, SeasonFragment.Views, State>(inflate) {

    /** The show and the season of the page, from its arguments. */
    protected abstract val tvShow: TvShow
    protected abstract val season: Season

    protected val viewModel by viewModelsFactory { SeasonViewModel(tvShow, season, database) }

    override val state get() = viewModel.state

    /** What a layout gives the page: its title, episodes and loading overlay, and the episode type. */
    sealed class Views(
        list: RecyclerView,
        isLoading: Overlay,
        tv: Boolean,
        val title: TextView,
        val episodeType: AppAdapter.Type,
    ) : LoadingPageFragment.Views(list, isLoading, tv)

    class Tv(list: HorizontalGridView, title: TextView, isLoading: LayoutIsLoadingTvBinding) :
        Views(list, Overlay(isLoading), true, title, AppAdapter.Type.EPISODE_TV_ITEM)

    class Mobile(list: RecyclerView, title: TextView, isLoading: LayoutIsLoadingMobileBinding) :
        Views(list, Overlay(isLoading), false, title, AppAdapter.Type.EPISODE_MOBILE_ITEM)

    override fun initialize() {
        views.title.text = season.title ?: getString(R.string.season_number, season.number)
        super.initialize()
    }

    override fun show(state: State) {
        when (state) {
            State.Loading -> showLoading()
            is State.SuccessLoading -> {
                displaySeason(state.episodes)
                showLoaded()
            }
            is State.FailedLoading -> showFailed(state.error)
        }
    }

    private fun displaySeason(episodes: List<Episode>) {
        appAdapter.submitList(episodes.onEach { it.itemType = views.episodeType })
    }
}
