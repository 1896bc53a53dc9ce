/*
 * Passes each next-episode state emission to a NextEpisodeCollector, which toggles the button.
 */
package com.selnelor.streambox.fragments.manga_viewer

internal class NextEpisodeObserver(private val fragment: MangaViewerTvFragment) {
  suspend operator fun invoke() {
    fragment.viewModel.nextEpisodeState.collect(NextEpisodeCollector(fragment))
  }
}
