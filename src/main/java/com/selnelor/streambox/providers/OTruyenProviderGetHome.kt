/*
 * Builds the home screen's category rows on the IO dispatcher from several OTruyenProvider listing
 * calls. Four fixed sections are fetched first. The genre list is then filtered by slug and name
 * keywords, and up to ten randomly chosen genres are loaded one by one. Any section that comes
 * back empty is left out, so the number of rows varies from call to call.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getHome(): List<Category> {
    return withContext(Dispatchers.IO) {
        try {
            // Fetch each section in turn
            val featured = OTruyenProvider.getMangaNew(1).take(20)
            val ongoing = OTruyenProvider.getMangaOngoing(1).take(20)
            val completed = OTruyenProvider.getMangaCompleted(1).take(20)
            val upcoming = OTruyenProvider.getMangaUpcoming(1).take(20)

            // Fetch genres for By Genre section
            val genresResponse = OTruyenProvider.service.getGenres()
            // Matching is by substring, so any slug that contains "adult" anywhere is dropped.
            // Slug checks are case-sensitive, while name checks ignore case.
            val genres = genresResponse.data.items.filterNot { genre ->
                genre.slug.contains("smut") ||
                genre.slug.contains("adult") ||
                genre.slug.contains("mature") ||
                genre.slug.contains("doujinshi") ||
                genre.slug.contains("soft-yaoi") ||
                genre.slug.contains("soft-yuri") ||
                genre.slug.contains("shoujo-ai") ||
                genre.slug.contains("shounen-ai") ||
                genre.slug.contains("viet-nam") ||
                genre.name.contains("Smut", ignoreCase = true) ||
                genre.name.contains("Adult", ignoreCase = true) ||
                genre.name.contains("Mature", ignoreCase = true) ||
                genre.name.contains("Việt Nam", ignoreCase = true) ||
                genre.name.contains("Viet Nam", ignoreCase = true)  ||
                genre.name.contains("Vietnam", ignoreCase = true)
            }
            //do random 10 thể loại
            val randomGenres = genres.shuffled().take(10)
            // Rows are appended in a fixed order: Featured, the four fixed sections, then the
            // random genres in shuffled order.
            val categories = mutableListOf<Category>()

            // Featured category (Mới cập nhật)
            if (featured.isNotEmpty()) {
                // The Featured row reuses the first 10 of the same 20 items, so those items also
                // appear in the next row.
                categories.add(Category("Featured", featured.take(10)))
                categories.add(Category("Truyện Mới Cập Nhật", featured))
            }
            if (ongoing.isNotEmpty()) {
                categories.add(Category("Đang Phát Hành", ongoing))
            }

            if (completed.isNotEmpty()) {
                categories.add(Category("Hoàn Thành", completed))
            }

            if (upcoming.isNotEmpty()) {
                categories.add(Category("Sắp Ra Mắt", upcoming))
            }

            // By Genre categories - load each genre individually
            for (genre in randomGenres) {
                // Each genre has its own try, so a failed request only logs the error and skips
                // that genre instead of discarding the whole home list.
                try {
                    val genreManga = OTruyenProvider.getMangaByGenre(genre.slug, 1).take(20)
                    if (genreManga.isNotEmpty()) {
                        categories.add(Category(genre.name, genreManga))
                    }
                } catch (e: Exception) {
                    Log.e("OTruyenProvider", "Error loading genre ${genre.name}", e)
                }
            }
            categories
        } catch (e: Exception) {
            // This catch covers the fixed sections and the genre list. A failure there returns an
            // empty list and discards any rows already built.
            Log.e("OTruyenProvider", "getHome error", e)
            listOf()
        }
    }
}
