/*
 * Builds the home screen's category list from the site's home page plus three separate list
 * requests. The home document is read from DocumentCache and is fetched through
 * retryWithCloudflareHandling only on a miss, then stored back. A 200 ms pause comes before each
 * extra request. Any exception discards the sections gathered so far and returns an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.providers.TruyenQQProvider.DocumentCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun TruyenQQProvider.getHome(): List<Category> = withContext(Dispatchers.IO) {
    try {
        var document = DocumentCache.get("home", true)
        if (document == null) {
            document = retryWithCloudflareHandling { service.getPage("/") }
            DocumentCache.put("home", document)
        }
        val categories = mutableListOf<Category>()
        
        // Add 'Random reading' category first
        delay(200L)
        val randomCat = getMangaRandom()
        // Empty sections are skipped, so the result holds between zero and six categories, in a
        // fixed order.
        if (randomCat.isNotEmpty()) categories.add(Category("Ngẫu Nhiên", randomCat))
        
        // List suggest (Featured) - already on page
        val suggest = document.select("#list_suggest.list_grid.grid > li").mapNotNull { parseMangaItem(it) }.filterAppropriate()
        if (suggest.isNotEmpty()) {
            // Featured is the first ten suggested items, and the full suggest list is added again
            // under its own title, so those items appear in both.
            categories.add(Category("Featured", suggest.take(10)))
            categories.add(Category("Truyện Hay", suggest))
        }
        
        // List new
        val listNew = document.select("#list_new.list_grid.grid > li").mapNotNull { parseMangaItem(it) }.filterAppropriate()
        if (listNew.isNotEmpty()) {
            categories.add(Category("Truyện Mới Cập Nhật", listNew))
        }
        
        // List completed
        delay(200L)
        val completed = getMangaCompleted(1)
        if (completed.isNotEmpty()) categories.add(Category("Hoàn Thành", completed))
        
        // Add 'Top tuần' category
        delay(200L)
        val topWeek = getMangaTopWeek(1)
        if (topWeek.isNotEmpty()) categories.add(Category("Top Tuần", topWeek))
        
        categories
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "getHome error", e)
        emptyList()
    }
}
