/*
 * Routes the view model's page status to a PageStatusCollector.
 */
package com.selnelor.streambox.fragments.manga_viewer

import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the view model's page status.
 */
internal class PageStatusObserver(
    private val fragment: MangaViewerTvFragment
) {
    suspend fun observe() {
        // collectLatest cancels a still-running emit when a newer status arrives.
        fragment.viewModel.pageStatus.collectLatest(PageStatusCollector(fragment)::emit)
    }
}
