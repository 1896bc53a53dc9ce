package com.selnelor.streambox.fragments.manga_viewer

import com.selnelor.streambox.models.SubInfo
import com.selnelor.streambox.models.Video
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for subscription state.
 * Updates isSubscribed and, once an episode is set, checks whether to show the donate dialog.
 */
internal class SubscriptionStateCollector(
    private val fragment: MangaViewerTvFragment
) : FlowCollector<Pair<SubInfo, Video.Type.Episode?>> {
    override suspend fun emit(value: Pair<SubInfo, Video.Type.Episode?>) {
        val (subInfo, episode) = value
        // Updated on every emission, even before any episode is known.
        fragment.isSubscribed = !subInfo.isExpired
        // The dialog check waits for a non-null episode and runs again whenever either input
        // changes.
        episode?.let {
            fragment.checkAndShowMangaDonateDialog(!subInfo.isExpired)
        }
    }
}
