/*
 * Fetches page 1 of the latest listing from the service.
 */
package com.selnelor.streambox.providers

internal suspend fun latestFirstPage() = NguonCProvider.service.latest(1)
