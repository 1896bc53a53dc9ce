package com.selnelor.streambox.fragments.manga_viewer

/**
 * Observes the view model's current episode.
 */
internal class VideoTypeObserver(
    private val fragment: MangaViewerTvFragment
) {
    suspend fun observe() {
        // Suspends while the flow is active, so run it in its own coroutine.
        fragment.viewModel.currentVideoType.collect(VideoTypeCollector(fragment))
    }
}
