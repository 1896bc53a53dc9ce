/*
 * Search-URL fetch, forwarded unchanged to the provider service's searchGet call.
 */
package com.selnelor.streambox.providers

internal suspend fun TruyenQQProvider.searchDocGet(searchUrl: String) = service.searchGet(searchUrl)
