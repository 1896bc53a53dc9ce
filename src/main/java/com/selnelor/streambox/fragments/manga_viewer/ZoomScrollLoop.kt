/*
 * Auto-scrolls the viewer for one fixed speed and zoom pair. Each frame eases the scale toward the
 * zoom target, advances the center by the speed and syncs the current page.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.graphics.PointF
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ZoomScrollLoop(
  private val scope: CoroutineScope,
  private val fragment: MangaViewerTvFragment,
) {
  suspend operator fun invoke(pair: Pair<Int, Float>) {
    val (speed, zoom) = pair
    while (scope.isActive) {
      val currentSpeed = fragment.viewModel.scrollSpeed.value
      val currentZoom = fragment.viewModel.zoomLevel.value
      // Exits once either live value drifts from the captured pair, so a stale loop never keeps
      // scrolling.
      if (currentSpeed != speed || currentZoom != zoom) break
      if (currentSpeed > 0) {
        val fullSize = fragment.fullImageSize
        val viewWidth = fragment.binding.ssViewer.width
        if (fullSize != null && viewWidth > 0) {
          // Page width fills ~75% of viewport at 100% zoom
          val targetScale = (viewWidth * 0.75f / fullSize.x) * currentZoom
          val currentScale = fragment.binding.ssViewer.scale
          val center = fragment.binding.ssViewer.center
          if (center != null && currentScale > 0f) {
            // Moves 15% of the remaining gap each frame and snaps once within 0.01; for example,
            // scale 1.0 toward target 0.5 gives 0.925.
            val newScale = if (abs(currentScale - targetScale) < 0.01f) targetScale
                           else currentScale + (targetScale - currentScale) * 0.15f
            val newY = center.y + speed * fragment.viewModel.scrollSpeedMultiplier / newScale
            fragment.binding.ssViewer.setScaleAndCenter(newScale, PointF(center.x, newY))
            val decoder = fragment.multiDecoder
            if (decoder != null) {
              val pageIndex = decoder.getPageAtY(newY.toInt())
              if (pageIndex != fragment.viewModel.currentImagePosition.value)
                fragment.viewModel.updateCurrentImagePosition(pageIndex)
            }
          }
        }
        val clampedZoom = currentZoom.coerceAtLeast(0.1f)
        // The frame pause shrinks as zoom grows, floored at 10 ms: zoom 1 gives 11 ms and zoom 0.5
        // gives 22 ms.
        val frameDelay = (15L * (0.75f / clampedZoom)).toLong().coerceAtLeast(10L)
        delay(frameDelay)
      } else {
        // When the speed is zero or less, the loop polls slowly instead of scrolling.
        delay(500L)
      }
    }
  }
}
