package com.selnelor.streambox.providers

import org.jsoup.nodes.Document

// ==================== HOME PAGE ====================

internal suspend fun getHomeDocument(): Document = TruyenQQProvider.service.getHome()
