/*
 * Fetches page 1 of the "phim-bo" listing through listBySlug.
 */
package com.selnelor.streambox.providers

internal suspend fun boFirstPage() = NguonCProvider.service.listBySlug("phim-bo", 1)
