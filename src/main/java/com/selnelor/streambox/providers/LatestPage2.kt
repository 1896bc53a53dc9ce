/*
 * Fetches page 2 of the latest listing from the service.
 */
package com.selnelor.streambox.providers

internal suspend fun latestPage2() = NguonCProvider.service.latest(2)
