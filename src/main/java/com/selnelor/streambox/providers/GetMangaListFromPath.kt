/*
 * Loads one page of a manga listing for a path, choosing between the category API and a plain HTML
 * page. Both branches cache the document per path and page in DocumentCache, fetch through
 * retryWithCloudflareHandling only on a miss, and parse the result with parseMangaList. Errors are
 * logged and give an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.TruyenQQProvider.DocumentCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TruyenQQProvider.getMangaListFromPath(path: String, page: Int): List<TvShow> = withContext(Dispatchers.IO) {
    try {
        if (path.contains("/the-loai/")) {
            val categorySlug = path.substringAfter("/the-loai/")
            // For example, "/the-loai/12-action" gives slug "12-action" and id 12, while slug
            // "action" has no hyphen, so the whole slug fails to parse and the id is null.
            val categoryId = categorySlug.substringBefore("-").toIntOrNull()
            // The "category:" and "path:" prefixes keep the two branches' keys apart, and the page
            // number gives each page its own entry.
            val cacheKey = "category:$categorySlug:$page"
            var document = DocumentCache.get(cacheKey, false)
            
            Log.d("TruyenQQProvider", "Getting category via POST API: slug=$categorySlug, id=$categoryId, page=$page")
            
            // Query by numeric id when the slug starts with one, otherwise by slug
            if (document == null) {
                document = retryWithCloudflareHandling {
                    if (categoryId != null) {
                        service.getCategoryList(id = categoryId, page = page)
                    } else {
                        service.getCategoryList(category = categorySlug, page = page)
                    }
                }
                DocumentCache.put(cacheKey, document)
            }
            
            parseMangaList(document)
        } else {
            // For example, path "/truyen-moi" with page 3 gives "/truyen-moi/trang-3.html", while
            // page 1 or lower gives "/truyen-moi.html".
            val url = if (page > 1) "$path/trang-$page.html" else "$path.html"
            val cacheKey = "path:$path:$page"
            var document = DocumentCache.get(cacheKey, false)
            if (document == null) {
                document = retryWithCloudflareHandling { service.getPage(url) }
                DocumentCache.put(cacheKey, document)
            }
            parseMangaList(document)
        }
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "Error getting manga list from $path", e)
        emptyList()
    }
}
