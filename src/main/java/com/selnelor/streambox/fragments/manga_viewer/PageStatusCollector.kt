package com.selnelor.streambox.fragments.manga_viewer

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects page status updates: syncs the thumbnail selection and the page indicators.
 */
internal class PageStatusCollector(
    private val fragment: MangaViewerTvFragment
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        // The pair holds (current, total) in that order.
        val (current, total) = value

        // Sync thumbnail selection with current page
        fragment.binding.rvThumbnails.post { selectThumbnail(fragment, current) }

        fragment.updatePageIndicator(current, total)
        fragment.updateVerticalProgress(current, total)
    }

    companion object {
        // Skips the update while the thumbnail list is busy or has its layout suppressed
        fun selectThumbnail(fragment: MangaViewerTvFragment, current: Int) {
            if (fragment.binding.rvThumbnails.isComputingLayout || fragment.binding.rvThumbnails.isLayoutSuppressed) {
                return
            }
            fragment.thumbnailAdapter.updateSelectedPosition(current)
        }
    }
}
