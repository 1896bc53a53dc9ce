/*
 * Loads a show's detail page, with a path built from its id, through TruyenQQProvider's shared
 * service.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.TvShow
import org.jsoup.nodes.Document

suspend fun TvShow.document(): Document {
    val url = "/truyen-tranh/$id.html"
    return TruyenQQProvider.service.getPage(url)
}
