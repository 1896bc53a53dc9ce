package com.selnelor.streambox.fragments.manga

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.FragmentTvShowsTvBinding
import com.selnelor.streambox.fragments.LoadingPageFragment
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls

/**
 * A manga grid of the TV side menu (new, completed, upcoming), page by page, with the loading and
 * retry overlay. A list gives its view model's [state], shows each state through [showLoading],
 * [showLoadingMore], [showManga] and [showFailure], and gives the [MangaClickListener] variant
 * ([retryType]) of its retry button, which loads the list again.
 */
abstract class MangaListTvFragment<S>(private val retryType: Int) :
    LoadingPageFragment<FragmentTvShowsTvBinding, LoadingPageFragment.Views, S>(FragmentTvShowsTvBinding::inflate) {

    override fun views(binding: FragmentTvShowsTvBinding) =
        Views(binding.vgvTvShows, Overlay(binding.isLoading), true)

    override fun retryListener() = MangaClickListener(this, retryType)

    override fun initialize() {
        // The saved scroll position is applied only once the adapter has items, not to the empty
        // list shown before data arrives.
        appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        super.initialize()
        binding.vgvTvShows.setItemSpacing(requireContext().resources.getDimension(R.dimen.tv_shows_spacing).toInt())
    }

    protected fun showLoadingMore() {
        appAdapter.isLoading = true
    }

    /** Shows [manga]; while [hasMore], the end of the grid calls [loadMore] for the next page. */
    protected fun showManga(manga: List<TvShow>, hasMore: Boolean, loadMore: () -> Unit) {
        // Every item is tagged so the adapter renders it as a TV grid cell.
        manga.forEach { it.itemType = AppAdapter.Type.TV_SHOW_GRID_TV_ITEM }
        appAdapter.submitList(manga)

        // Load-more is wired only while more pages exist. Clearing it with null stops further page
        // requests at the end of the list.
        if (hasMore) appAdapter.setOnLoadMoreListener { loadMore() }
        else appAdapter.setOnLoadMoreListener(null)

        appAdapter.isLoading = false
        showLoaded()
    }

    /**
     * If the adapter is loading, the failure came from load-more, so the items already shown stay.
     * Otherwise the first load failed, so the grid is hidden and a retry button is offered.
     */
    protected fun showFailure(error: Exception) {
        if (appAdapter.isLoading) {
            Toast.makeText(requireContext(), error.message.removeUrls(), Toast.LENGTH_SHORT).show()
            appAdapter.isLoading = false
        } else {
            showFailed(error)
        }
    }
}
