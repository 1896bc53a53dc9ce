/*
 * Turns a chapter server entry into a Video whose source is a comma-joined list of page image
 * URLs. The server id is split into a comic part and a chapter part, and a chapter document is
 * fetched through retryWithCloudflareHandling. Image URLs are then read from the first non-empty
 * attribute of the matching img elements. If that route throws or finds no images, the server's
 * own page is loaded and run through a series of selectors. Any failure, including a malformed id,
 * returns a Video carrying server.src unchanged.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Video

/**
 * Get chapter video content (images) for a specific server.
 *
 * Tries the chapter API first and falls back to parsing the chapter HTML page.
 * The image URLs are returned joined with commas.
 */
internal suspend fun TruyenQQProvider.getVideoForServer(server: Video.Server): Video {
    return try {
        val serverIdParts = server.id.split("_", limit = 2)
        // An id with no underscore, e.g. "abc", has one part and returns early. limit = 2 keeps
        // any later underscores in the chapter part, so "comic-12_3_4" gives the chapter part
        // "3_4".
        if (serverIdParts.size < 2) {
            Log.e("TruyenQQProvider", "Invalid server ID format: ${server.id}")
            return Video(server.src, emptyList())
        }

        // Only the text after the last dash (the numeric comic id ending the slug) is used, with
        // leading zeros dropped when it parses, so "slug-0123" gives "123". A non-numeric suffix
        // is kept as it stands.
        val comicId = serverIdParts[0].substringAfterLast("-").let { it.toIntOrNull()?.toString() ?: it }
        // If the chapter part parses, leading zeros go ("007" gives "7"). Otherwise non-digits are
        // stripped ("chap-5" gives "5", "3_4" gives "34"). A part with no digits at all, e.g.
        // "abc", is kept as it stands.
        val chapterNumber = serverIdParts[1].toIntOrNull()?.toString()
            ?: serverIdParts[1].replace(Regex("[^0-9]"), "").ifEmpty { serverIdParts[1] }

        Log.d("TruyenQQProvider", "Getting chapter content: comicId=$comicId, chapterNumber=$chapterNumber")

        val imageUrls = try {
            fetchApiImages(comicId, chapterNumber)
        } catch (e: Exception) {
            Log.w("TruyenQQProvider", "Failed to get chapter content from API, falling back to HTML parsing", e)
            fetchHtmlImages(server)
        }

        // An empty list from the HTML fallback joins to an empty string rather than falling back
        // to server.src.
        Video(imageUrls.joinToString(","), emptyList())
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "getVideo error", e)
        Video(server.src, emptyList())
    }
}

/**
 * Order matters: the first attribute with a non-empty value wins, so lazy-load attributes take
 * precedence over src.
 */
private val API_IMAGE_ATTRS = listOf("data-original", "data-cdn", "data-src", "src")
private val HTML_FIRST_ATTRS = listOf("data-original", "data-cdn", "src")
private val HTML_SELECTORS = listOf(
    "div.chapter_content div.page-chapter img.lazy",
    "div.chapter_content img.lazy",
    "#images_container div.page-chapter img.lozad",
    "div.chapter_content img[data-src]",
    "div.reading-content img[data-src]"
)

/**
 * Duplicates are removed. An empty result throws so that getVideoForServer switches to the HTML
 * route.
 */
private suspend fun fetchApiImages(comicId: String, chapterNumber: String): List<String> {
    val chapterContentRequest = suspend { chapterDoc(comicId, chapterNumber) }
    val chapterContentDoc = TruyenQQProvider.retryWithCloudflareHandling(block = chapterContentRequest)

    val images = imageUrls(
        chapterContentDoc.select("div.page-chapter img.lazy, div.chapter_content img.lazy, img[data-original], img[data-cdn], img[data-src]"),
        API_IMAGE_ATTRS
    ).distinct()

    if (images.isNotEmpty()) {
        return images
    }
    throw Exception("No images found in API response")
}

private suspend fun fetchHtmlImages(server: Video.Server): List<String> {
    val chapterDoc = TruyenQQProvider.retryWithCloudflareHandling { server.document() }
    return htmlImages(chapterDoc)
}

private fun htmlImages(doc: org.jsoup.nodes.Document): List<String> {
    // Tries a narrow selector first, reading HTML_FIRST_ATTRS, which skip data-src. Then each
    // HTML_SELECTORS entry is tried in order, and the first non-empty result is returned as is. As
    // a last resort, every img on the page is read, and only this step removes duplicates.
    imageUrls(doc.select("div.page-chapter img.lazy"), HTML_FIRST_ATTRS).takeIf { it.isNotEmpty() }?.let { return it }
    for (selector in HTML_SELECTORS) {
        imageUrls(doc.select(selector), API_IMAGE_ATTRS).takeIf { it.isNotEmpty() }?.let { return it }
    }
    return imageUrls(doc.select("img"), API_IMAGE_ATTRS).distinct()
}

private fun imageUrls(elements: org.jsoup.select.Elements, attrs: List<String>): List<String> =
    elements.mapNotNull { element -> imageSource(element, attrs) }.filter { it.isNotEmpty() }

private fun imageSource(node: org.jsoup.nodes.Element, attrs: List<String>): String? {
    // jsoup's attr returns an empty string for a missing attribute, so the takeIf skips it. Null
    // means no listed attribute had a value, and imageUrls drops those elements.
    return attrs.firstNotNullOfOrNull { node.attr(it).takeIf { v -> v.isNotEmpty() } }
}
