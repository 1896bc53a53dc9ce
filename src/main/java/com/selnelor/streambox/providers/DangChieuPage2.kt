/*
 * Fetches page 2 of the "phim-dang-chieu" listing through listBySlug.
 */
package com.selnelor.streambox.providers

internal suspend fun dangChieuPage2() = NguonCProvider.service.listBySlug("phim-dang-chieu", 2)
