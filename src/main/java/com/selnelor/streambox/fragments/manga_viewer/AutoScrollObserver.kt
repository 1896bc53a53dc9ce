/*
 * Combines scroll speed and zoom level into pairs and runs a ZoomScrollLoop for each pair.
 * collectLatest cancels the running loop whenever either value changes.
 */
package com.selnelor.streambox.fragments.manga_viewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal class AutoScrollObserver(private val fragment: MangaViewerTvFragment) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val combineTransform = ZoomSpeedCombineTransform()
    fragment.viewModel.scrollSpeed.combine(fragment.viewModel.zoomLevel) { speed, zoom ->
      combineTransform(speed, zoom)
    }.collectLatest { pair ->
      ZoomScrollLoop(scope, fragment)(pair)
    }
  }
}
