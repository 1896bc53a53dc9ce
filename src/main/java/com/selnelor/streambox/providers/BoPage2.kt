/*
 * Fetches page 2 of the "phim-bo" listing through listBySlug.
 */
package com.selnelor.streambox.providers

internal suspend fun boPage2() = NguonCProvider.service.listBySlug("phim-bo", 2)
