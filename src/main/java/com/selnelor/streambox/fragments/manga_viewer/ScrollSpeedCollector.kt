package com.selnelor.streambox.fragments.manga_viewer

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the scroll speed display and reports speed changes.
 */
internal class ScrollSpeedCollector(
    private val fragment: MangaViewerTvFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The display refreshes for every value, including zero, but only non-zero speeds are
        // logged.
        fragment.updateScrollSpeedDisplay(value)
        // Log manga scroll speed changed event for analytics
        if (value != 0) {
            fragment.analytics.logEvent(
                "manga_scroll_speed_changed",
                Bundle().apply {
                    // Int values are stored as Long entries in the event bundle.
                    putLong("scroll_speed", value.toLong())
                    putLong("scroll_speed_level", fragment.calculateScrollSpeedLevel(value).toLong())
                }
            )
        }
    }
}
