/*
 * Alternate-URL fetch, forwarded unchanged to the provider service's searchGet call.
 */
package com.selnelor.streambox.providers

internal suspend fun TruyenQQProvider.retryDocGet(alternativeUrl: String) = service.searchGet(alternativeUrl)
