/*
 * Packs a scroll speed and a zoom level into one Pair.
 */
package com.selnelor.streambox.fragments.manga_viewer

internal class ZoomSpeedCombineTransform {
  @Suppress("UNUSED_PARAMETER")
  suspend operator fun invoke(speed: Int, zoom: Float) = Pair(speed, zoom)
}
