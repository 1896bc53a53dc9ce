/*
 * Finds the episode that follows the given one in the same show and publishes it on the view
 * model's next-episode state flow. Episodes are loaded from the database and ordered by season
 * key, then by number. Any database or emit failure is captured in the returned Result rather than
 * thrown.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.Video
import kotlin.comparisons.compareBy

internal suspend fun emitNextEpisode(model: PlayerViewModel, episode: Video.Type.Episode, type: Video.Type): Result<Unit> = runCatching {
    // Ordering uses the last dot-separated part of the season id, then the episode number;
    // compareBy places null keys first.
    val episodes = model.database.episodeDao().getByTvShowId(episode.tvShow.id)
        .sortedWith(compareBy(::episodeSeasonSortKey, ::episodeNumberSortKey))

    // If the current episode is not in the list, nothing is emitted and the call still succeeds.
    episodes.indexOfFirst { it.id == episode.id }.takeIf { it != -1 }?.let { index ->
        // Skip episodes with the same number within the same tvShow
        var nextIndex = index + 1
        // Example: the current episode is number 3 at index 4, and indices 5 and 6 are also
        // numbered 3, so nextIndex stops at 7.
        while (nextIndex < episodes.size && episodes[nextIndex].number == episode.number) {
            nextIndex++
        }
        if (nextIndex < episodes.size) {
            episodes[nextIndex].let {
                // Show and season records are looked up only for non-empty ids. When a lookup is
                // skipped or returns null, each field falls back to the current episode's show or
                // season.
                val tvShow = it.tvShow?.id.takeIf { id -> !id.isNullOrEmpty() }?.let { id ->
                    model.database.tvShowDao().getById(id)
                }
                val season = it.season?.id.takeIf { id -> !id.isNullOrEmpty() }?.let { id ->
                    model.database.seasonDao().getById(id)
                }

                // The Triple holds the caller's type, the rebuilt next episode and its id; the
                // else branch emits nulls in the last two slots.
                model._nextEpisodeIDStateFlow.emit(
                    Triple(
                        type,
                        Video.Type.Episode(
                            id = it.id,
                            number = it.number,
                            title = it.title,
                            poster = it.poster,
                            tvShow = Video.Type.Episode.TvShow(
                                id = tvShow?.id ?: episode.tvShow.id,
                                title = tvShow?.title ?: episode.tvShow.title,
                                poster = tvShow?.poster ?: episode.tvShow.poster,
                                banner = tvShow?.banner ?: episode.tvShow.banner
                            ),
                            season = Video.Type.Episode.Season(
                                number = season?.number ?: episode.season.number,
                                title = season?.title ?: episode.season.title
                            )
                        ),
                        it.id,
                    )
                )
            }
        } else {
            // Emit null values if next episode isn't found
            model._nextEpisodeIDStateFlow.emit(Triple(type, null, null))
        }
    }
}
