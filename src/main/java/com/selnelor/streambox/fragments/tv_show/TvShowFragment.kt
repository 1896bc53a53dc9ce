package com.selnelor.streambox.fragments.tv_show

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.fragments.LoadingPageFragment
import com.selnelor.streambox.fragments.tv_show.TvShowViewModel.State
import com.selnelor.streambox.models.TvShow

/**
 * A TV show's page: its banner, then rows for its information (watch the episode to go on with,
 * trailer, favourite), its seasons, its cast and the shows like it. [TvShowTvFragment] and
 * [TvShowMobileFragment] give its layout and its [viewModel] (of the show their arguments name).
 */
abstract class TvShowFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : LoadingPageFragment<B, TvShowFragment.Views, State>(inflate) {

    protected abstract val viewModel: TvShowViewModel

    override val state get() = viewModel.state

    /** What a layout gives the page: its rows, banner and loading overlay, and the row types. */
    sealed class Views(
        list: RecyclerView,
        isLoading: Overlay,
        tv: Boolean,
        val banner: ImageView,
        val tvShowType: AppAdapter.Type,
        val seasonsType: AppAdapter.Type,
        val castType: AppAdapter.Type,
        val recommendationsType: AppAdapter.Type,
    ) : LoadingPageFragment.Views(list, isLoading, tv)

    class Tv(list: VerticalGridView, banner: ImageView, isLoading: LayoutIsLoadingTvBinding) : Views(
        list, Overlay(isLoading), true, banner,
        AppAdapter.Type.TV_SHOW_TV, AppAdapter.Type.TV_SHOW_SEASONS_TV,
        AppAdapter.Type.TV_SHOW_CAST_TV, AppAdapter.Type.TV_SHOW_RECOMMENDATIONS_TV,
    )

    class Mobile(list: RecyclerView, banner: ImageView, isLoading: LayoutIsLoadingMobileBinding) : Views(
        list, Overlay(isLoading), false, banner,
        AppAdapter.Type.TV_SHOW_MOBILE, AppAdapter.Type.TV_SHOW_SEASONS_MOBILE,
        AppAdapter.Type.TV_SHOW_CAST_MOBILE, AppAdapter.Type.TV_SHOW_RECOMMENDATIONS_MOBILE,
    )

    override fun show(state: State) {
        when (state) {
            State.Loading -> showLoading()
            is State.SuccessLoading -> {
                displayTvShow(state.tvShow)
                showLoaded()
            }
            is State.FailedLoading -> showFailed(state.error)
        }
    }

    private fun displayTvShow(tvShow: TvShow) {
        Glide.with(requireContext()).load(tvShow.banner).into(views.banner)

        appAdapter.submitList(listOfNotNull(
            tvShow.apply { itemType = views.tvShowType },
            tvShow.takeIf { it.seasons.isNotEmpty() }?.copy()?.apply { itemType = views.seasonsType },
            tvShow.takeIf { it.cast.isNotEmpty() }?.copy()?.apply { itemType = views.castType },
            tvShow.takeIf { it.recommendations.isNotEmpty() }?.copy()?.apply { itemType = views.recommendationsType },
        ))
    }
}
