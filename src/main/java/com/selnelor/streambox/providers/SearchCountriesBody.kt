/*
 * Fetches the country list from the service and drops any entry whose name contains "Việt Nam",
 * ignoring case; a failed request is logged and yields an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

internal suspend fun KProvider.searchCountriesBody(): List<KProvider.CountryResponse> {
    return try {
        val countries = service.getCountries()
        // Filter out Vietnam
        countries.filterNot { it.name.contains("Việt Nam", ignoreCase = true) }
    } catch (e: Exception) {
        Log.e("KProvider", "Error getting countries: ", e)
        emptyList()
    }
}
