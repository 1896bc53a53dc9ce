package com.selnelor.streambox.fragments.manga_viewer

/**
 * Observes the view model's scroll speed.
 */
internal class ScrollSpeedObserver(
    private val fragment: MangaViewerTvFragment
) {
    suspend fun observe() {
        // collect, unlike collectLatest, lets each emission finish before handling the next.
        fragment.viewModel.scrollSpeed.collect(ScrollSpeedCollector(fragment))
    }
}
