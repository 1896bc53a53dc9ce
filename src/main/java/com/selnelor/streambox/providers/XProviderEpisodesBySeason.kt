/*
 * Makes two requests: the season page is read first to find the first green episode link. The
 * episode list at that link's path is then read, and every link in it becomes an Episode.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Episode

internal suspend fun XProvider.episodesBySeason(seasonId: String): List<Episode> {
    val documentTmp = service.getTvShow(seasonId)
    val episodeLink = documentTmp.select("div.w-full a.bg-green-600").firstOrNull()?.attr("href")?.substringAfter("phim/") ?: ""
    val document = service.getTvShowEpisodes(episodeLink)

    return document.select("div.bg-opacity-50 div#body-0 a")
        .map {
            Episode(
                id = it.attr("href").substringAfter("phim/"),
                number = it.text().replace("Tập ", "").replace("t\u1EADp ", "").toIntOrNull() ?: 0,
                title = it.attr("title"),
                poster = documentTmp.select("meta[property=og:image]")
                    .map { it.attr("content") }
                    .firstOrNull { it.endsWith("-poster.jpg") }
            )
        }
}
