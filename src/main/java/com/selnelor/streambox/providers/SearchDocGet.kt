package com.selnelor.streambox.providers

/**
 * searchUrl reaches service.searchGet unchanged; nothing here encodes or checks it.
 */
private suspend fun TruyenQQProvider.searchDocGet(searchUrl: String) = service.searchGet(searchUrl)
