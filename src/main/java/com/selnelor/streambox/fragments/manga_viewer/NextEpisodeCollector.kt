/*
 * Collects next-episode state triples and shows the next-episode button only when both the next
 * type and a non-empty next URL are present; otherwise the button is hidden.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.view.View
import com.selnelor.streambox.models.Video
import kotlinx.coroutines.flow.FlowCollector

internal class NextEpisodeCollector(
  private val fragment: MangaViewerTvFragment,
) : FlowCollector<Triple<Video.Type?, Video.Type?, String?>> {
  override suspend fun emit(value: Triple<Video.Type?, Video.Type?, String?>) {
    val (_, nextType, nextUrl) = value
    fragment.binding.btnNextEpisode.visibility =
      if (nextType != null && !nextUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
  }
}
