/*
 * Forwards each scroll-position-to-restore emission to a ScrollRestoreCollector, which skips null
 * values.
 */
package com.selnelor.streambox.fragments.manga_viewer

internal class ScrollRestoreObserver(private val fragment: MangaViewerTvFragment) {
  suspend operator fun invoke() {
    fragment.viewModel.scrollPositionToRestore.collect(ScrollRestoreCollector(fragment))
  }
}
