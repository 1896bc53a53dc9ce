/*
 * Requests page 1 of the TV-series list without an explicit limit.
 */
package com.selnelor.streambox.providers

internal suspend fun fetchHomeTvSeries() =
    KProvider.service.getListByType(ListType.TV_SERIES.value, page = 1)
