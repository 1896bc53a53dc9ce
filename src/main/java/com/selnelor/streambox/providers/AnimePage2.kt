/*
 * Fetches page 2 of the "hoat-hinh" genre listing from the service.
 */
package com.selnelor.streambox.providers

internal suspend fun animePage2() = NguonCProvider.service.byGenre("hoat-hinh", 2)
