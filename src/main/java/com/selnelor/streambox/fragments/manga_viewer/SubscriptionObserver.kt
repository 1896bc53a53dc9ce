/*
 * Merges the shared subscription flow with the current episode and hands each pair to
 * SubscriptionStateCollector.
 */
package com.selnelor.streambox.fragments.manga_viewer

import com.selnelor.streambox.providers.AppProvider
import kotlinx.coroutines.flow.combine

/**
 * Observes the subscription state together with the current episode.
 */
internal class SubscriptionObserver(
    private val fragment: MangaViewerTvFragment
) {
    suspend fun observe() {
        // combine waits for a first value from both flows, then re-emits whenever either changes.
        combine(
            AppProvider.subSharedFlow,
            fragment.viewModel.currentVideoType,
            SubEpisodeTransform()
        ).collect(SubscriptionStateCollector(fragment))
    }
}
