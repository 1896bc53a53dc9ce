/*
 * Combiner function that packs the subscription info and the current episode, which may be null,
 * into one pair for downstream collection.
 */
package com.selnelor.streambox.fragments.manga_viewer

import com.selnelor.streambox.models.SubInfo
import com.selnelor.streambox.models.Video

/**
 * Pairs the subscription info with the current episode.
 */
internal class SubEpisodeTransform : suspend (SubInfo, Video.Type.Episode?) -> Pair<SubInfo, Video.Type.Episode?> {
    override suspend fun invoke(subInfo: SubInfo, episode: Video.Type.Episode?): Pair<SubInfo, Video.Type.Episode?> {
        return Pair(subInfo, episode)
    }
}
