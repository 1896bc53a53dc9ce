/*
 * Restores the viewer's scroll position for each non-null emitted value and ignores null
 * emissions.
 */
package com.selnelor.streambox.fragments.manga_viewer

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollRestoreCollector(
  private val fragment: MangaViewerTvFragment,
) : FlowCollector<Int?> {
  override suspend fun emit(value: Int?) {
    if (value != null) fragment.restoreScrollPosition(value)
  }
}
