/*
 * Returns the service's country genre list as a suspending call, with its wrapped result passed
 * through unchanged.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.providers.rprovidermodels.RGenre
import com.selnelor.streambox.providers.rprovidermodels.RResult

internal suspend fun fetchCountryGenres(): RResult<List<RGenre>> =
    RProvider.service.getCountryGenres()
