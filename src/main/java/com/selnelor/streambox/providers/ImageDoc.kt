package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Video
import org.jsoup.nodes.Document

/**
 * Passes src unchanged, as getServers built it, with no host added.
 */
suspend fun Video.Server.document(): Document {
    // src is page path (e.g. /truyen-tranh/slug-chap-x.html)
    return TruyenQQProvider.service.getPage(src)
}
