/*
 * Fetches home data by forwarding directly to the provider service's getHome.
 */
package com.selnelor.streambox.providers

internal suspend fun TruyenQQProvider.searchDocHome() = service.getHome()
