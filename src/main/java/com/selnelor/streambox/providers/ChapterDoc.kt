/*
 * Fetches the parsed HTML page for one chapter through the shared TruyenQQProvider service.
 */
package com.selnelor.streambox.providers

import org.jsoup.nodes.Document

suspend fun chapterDoc(comicId: String, chapterNumber: String): Document {
    return TruyenQQProvider.service.getChapterContent(comicId, chapterNumber)
}
