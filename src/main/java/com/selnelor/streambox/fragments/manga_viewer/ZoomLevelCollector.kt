/*
 * For each zoom level, updates the zoom display and the RecyclerView, then logs a
 * manga_zoom_changed analytics event carrying the level.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

internal class ZoomLevelCollector(
  private val fragment: MangaViewerTvFragment,
) : FlowCollector<Float> {
  override suspend fun emit(value: Float) {
    fragment.updateZoomDisplay(value)
    fragment.applyZoomToRecyclerView(value)
    fragment.analytics.logEvent("manga_zoom_changed", Bundle().apply { putDouble("zoom_level", value.toDouble()) })
  }
}
