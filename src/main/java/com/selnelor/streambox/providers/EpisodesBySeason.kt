package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Episodes for one season: loads the show and returns the episodes of the season with this id. */
internal suspend fun TruyenQQProvider.getEpisodesBySeason(seasonId: String): List<Episode> = withContext(Dispatchers.IO) {
    try {
        // Everything before "_season_" is the show slug, e.g. "abc_season_2" gives "abc"; an id
        // without it is used whole.
        val slug = seasonId.substringBefore("_season_")
        TruyenQQProvider.getTvShow(slug).seasons.firstOrNull { it.id == seasonId }?.episodes ?: emptyList()
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "getEpisodesBySeason error", e)
        emptyList()
    }
}
