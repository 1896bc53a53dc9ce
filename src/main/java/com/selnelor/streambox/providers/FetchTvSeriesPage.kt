/*
 * Always requests page 1 of TV series and returns the wrapped page as the service gives it,
 * without converting items.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.providers.rprovidermodels.RMovie
import com.selnelor.streambox.providers.rprovidermodels.RPaging
import com.selnelor.streambox.providers.rprovidermodels.RResult

internal suspend fun fetchTvSeriesPage(): RResult<RPaging<RMovie>> = RProvider.service.getTvSeries(1)
