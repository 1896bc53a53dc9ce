/*
 * Returns whatever the provider service's getHome call returns, with no extra handling.
 */
package com.selnelor.streambox.providers

internal suspend fun TruyenQQProvider.searchHome() = service.getHome()
