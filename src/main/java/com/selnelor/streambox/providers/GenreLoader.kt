/*
 * Builds a Genre of manga for a genre id and page on the IO dispatcher. Four fixed ids map to
 * ranking or random lists. Any other id is treated as a category slug: its page is fetched, parsed
 * into a list and given a title made from the slug.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TruyenQQProvider.getGenre(id: String, page: Int): Genre = withContext(Dispatchers.IO) {
    try {
        when (id) {
            "top-thang" -> Genre(id, "Top Tháng", TruyenQQProvider.getMangaTopMonth(page))
            "top-ngay" -> Genre(id, "Top Ngày", TruyenQQProvider.getMangaTopDay(page))
            "top-tuan" -> Genre(id, "Top Tuần", TruyenQQProvider.getMangaTopWeek(page))
            "truyen-ngau-nhien" -> Genre(id, "Ngẫu Nhiên", TruyenQQProvider.getMangaListFromPath("/truyen-ngau-nhien", page))
            else -> {
                // Genre ID is the slug, optionally prefixed with "the-loai/"
                val slug = id.removePrefix("the-loai/")
                // TruyenQQ category page format: /the-loai/{slug}/trang-{page}.html
                val url = "/the-loai/$slug/trang-$page.html"
                Log.d("TruyenQQProvider", "Getting category: slug=$slug, page=$page, url=$url")
                val doc = TruyenQQProvider.retryWithCloudflareHandling { TruyenQQProvider.service.getPage(url) }
                val mangaList = TruyenQQProvider.parseMangaList(doc)
                // Genre name from slug: drop the part after the last "-", then capitalize each word
                val genreName = slug.substringBeforeLast("-").replace("-", " ").split(" ").joinToString(" ") { word ->
                    word.replaceFirstChar { it.uppercaseChar() }
                }
                // For example, the slug "vo-thuat-45" becomes "vo-thuat", then the title "Vo
                // Thuat"; a slug without "-" is kept whole before the words are capitalized.
                Genre(id, genreName, mangaList)
            }
        }
    } catch (e: Exception) {
        Log.e("TruyenQQProvider", "getGenre error", e)
        // Any exception in any branch ends here, so callers still get a Genre: the raw id is used
        // as the name and the list is empty.
        Genre(id, id, emptyList())
    }
}
