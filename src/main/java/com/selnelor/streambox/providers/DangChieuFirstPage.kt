/*
 * Fetches page 1 of the "phim-dang-chieu" listing through listBySlug.
 */
package com.selnelor.streambox.providers

internal suspend fun dangChieuFirstPage() = NguonCProvider.service.listBySlug("phim-dang-chieu", 1)
