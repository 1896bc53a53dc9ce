/*
 * Flow collector that writes episode titles into the fragment's binding.
 */
package com.selnelor.streambox.fragments.manga_viewer

import com.selnelor.streambox.models.Video
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the title of the current chapter.
 */
internal class VideoTypeCollector(
    private val fragment: MangaViewerTvFragment
) : FlowCollector<Video.Type.Episode?> {
    override suspend fun emit(value: Video.Type.Episode?) {
        // A null episode leaves the displayed title unchanged, while a null title clears it to
        // empty text.
        value?.let {
            fragment.binding.tvChapterTitle.text = it.title ?: ""
        }
    }
}
