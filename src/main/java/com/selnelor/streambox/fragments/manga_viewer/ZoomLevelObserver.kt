/*
 * Passes each zoom level to a ZoomLevelCollector for display and logging.
 */
package com.selnelor.streambox.fragments.manga_viewer

internal class ZoomLevelObserver(private val fragment: MangaViewerTvFragment) {
  suspend operator fun invoke() {
    fragment.viewModel.zoomLevel.collect(ZoomLevelCollector(fragment))
  }
}
