/*
 * Fetches page 1 of the "hoat-hinh" genre listing from the service.
 */
package com.selnelor.streambox.providers

internal suspend fun animeFirstPage() = NguonCProvider.service.byGenre("hoat-hinh", 1)
