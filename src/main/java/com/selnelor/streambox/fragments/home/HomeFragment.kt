/*
 * Drives the shared home page. The view model's states reach show, which on success hands the
 * featured category to the carousel adapter. The remaining rows, each tagged with the layout's
 * item types, go to the app adapter. Both adapters sit in one ConcatAdapter, so the carousel
 * scrolls as the list's first item. Subclasses choose the layout by returning Tv or Mobile from
 * views.
 */
package com.selnelor.streambox.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.leanback.widget.VerticalGridView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.fragments.LoadingPageFragment
import com.selnelor.streambox.fragments.home.HomeViewModel.State
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * Home: the featured carousel (in [swiperLayout]), then the user's rows (continue watching,
 * favourites) and the current provider's categories. With no provider chosen yet, the providers
 * screen takes its place. [HomeTvFragment] and [HomeMobileFragment] give its layout.
 */
abstract class HomeFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
    @LayoutRes swiperLayout: Int,
) : LoadingPageFragment<B, HomeFragment.Views, State>(inflate) {

    /**
     * Created lazily through the factory with the page's database. The subclasses' retry handlers
     * call getHome on it.
     */
    protected val viewModel by viewModelsFactory { HomeViewModel(database) }

    override val state get() = viewModel.state

    /**
     * Built with the fragment rather than with a view, so every new view's ConcatAdapter reuses
     * the same carousel adapter and its current category.
     */
    private val swiperAdapter = CategorySwiperAdapter(swiperLayout)

    /** What a layout gives the page: its rows and loading overlay, and the item types of the rows. */
    sealed class Views(
        list: RecyclerView,
        isLoading: Overlay,
        tv: Boolean,
        val categoryType: AppAdapter.Type,
        val movieType: AppAdapter.Type,
        val tvShowType: AppAdapter.Type,
        val episodeType: AppAdapter.Type,
    ) : LoadingPageFragment.Views(list, isLoading, tv)

    /**
     * The TV layout passes tv = true to the base page and uses the TV item types.
     */
    class Tv(list: VerticalGridView, isLoading: LayoutIsLoadingTvBinding) : Views(
        list, Overlay(isLoading), true,
        AppAdapter.Type.CATEGORY_TV_ITEM, AppAdapter.Type.MOVIE_TV_ITEM,
        AppAdapter.Type.TV_SHOW_TV_ITEM, AppAdapter.Type.EPISODE_CONTINUE_WATCHING_TV_ITEM,
    )

    /**
     * Any RecyclerView serves here, with tv = false and the mobile item types.
     */
    class Mobile(list: RecyclerView, isLoading: LayoutIsLoadingMobileBinding) : Views(
        list, Overlay(isLoading), false,
        AppAdapter.Type.CATEGORY_MOBILE_ITEM, AppAdapter.Type.MOVIE_MOBILE_ITEM,
        AppAdapter.Type.TV_SHOW_MOBILE_ITEM, AppAdapter.Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Home is the graph's start; before any provider is chosen the providers screen replaces it.
        if (UserPreferences.currentProvider == null) {
            // Popping up to and including home removes it from the back stack, so going back from
            // the providers screen does not land on a home with no provider.
            findNavController().navigate(R.id.providers, null, NavOptions.Builder().setPopUpTo(R.id.home, true).build())
            // Returning before super.onViewCreated skips the base page's view setup for this home.
            return
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /** The list shows the carousel above the rows. */
    override fun initialize() {
        views.list.adapter = ConcatAdapter(swiperAdapter, appAdapter)
    }

    override fun show(state: State) {
        when (state) {
            // Only SuccessLoading touches the adapters; the other states go straight to the base
            // page's loading or failure display.
            State.Loading -> showLoading()
            is State.SuccessLoading -> {
                displayHome(state)
                // The carousel and rows are submitted first, and only then is the page switched to
                // its loaded view.
                showLoaded()
            }
            is State.FailedLoading -> showFailed(state.error)
        }
    }

    private fun displayHome(state: State.SuccessLoading) {
        // A null featured category empties the carousel, and an equal one leaves it where it is.
        swiperAdapter.submit(state.featured)

        // For example, with no favourites, two watching items and the categories Featured and Top,
        // this gives Continue watching, then Top.
        val rows = state.rows(requireContext())
        rows.forEach { category ->
            category.itemType = views.categoryType
            // Items of any other kind keep the item type they already had.
            category.list.forEach { item ->
                when (item) {
                    is Movie -> item.itemType = views.movieType
                    is TvShow -> item.itemType = views.tvShowType
                    is Episode -> item.itemType = views.episodeType
                }
            }
        }
        appAdapter.submitList(rows)
    }
}
