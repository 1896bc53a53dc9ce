/*
 * Requests page 1 of the TV-show list without an explicit limit.
 */
package com.selnelor.streambox.providers

internal suspend fun fetchHomeTvShows() =
    KProvider.service.getListByType(ListType.TV_SHOW.value, page = 1)
