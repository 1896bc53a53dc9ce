package com.selnelor.streambox.providers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.UserPreferences

/** Ids of the shows in a provider's list, in order (other items, such as genres, left out). */
fun ids(items: List<AppAdapter.Item>?): List<String> = items.orEmpty().filterIsInstance<Show>().map { it.id }

/**
 * Starts the stand-in, then hands the app's context to the providers as MyApplication does. Call it
 * before a provider object is first touched: each reads its base URL once, then.
 */
fun startStandIn(): Application = ApplicationProvider.getApplicationContext<Application>().also {
    UserPreferences.setup(it)
    StandIn.start(it)
    KProvider.applicationContext = it
    AppProvider.applicationContext = it
}

/** What the player is given for an episode of a show's season. */
fun Episode.asVideoType(show: TvShow, season: Season) = Video.Type.Episode(
    id, number, title, poster,
    Video.Type.Episode.TvShow(show.id, show.title, show.poster, show.banner),
    Video.Type.Episode.Season(season.number, season.title),
)

/** The subtitle files that the player is given for the last episode of a show (of one season). */
suspend fun Provider.lastEpisodeSubtitles(showId: String): List<String> {
    val show = getTvShow(showId)!!
    val season = show.seasons.single()
    val episode = getEpisodesBySeason(season.id)!!.last()
    return getVideo(getServers(episode.id, episode.asVideoType(show, season)).single()).subtitles.map { it.file }
}
