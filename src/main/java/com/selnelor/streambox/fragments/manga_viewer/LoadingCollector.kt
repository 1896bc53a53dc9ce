/*
 * Shows the loading progress bar when an emitted value is true and hides it (GONE) when false.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingCollector(
  private val fragment: MangaViewerTvFragment,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    fragment.binding.pbLoading.visibility = if (value) View.VISIBLE else View.GONE
  }
}
