package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import kotlin.coroutines.cancellation.CancellationException
import kotlin.text.Regex
import org.jsoup.nodes.Element

/**
 * Loads the detail page and builds a TvShow. Any exception other than cancellation, including a
 * failure inside retryWithCloudflareHandling, is caught at the end and yields a TvShow with only
 * the id and an error title, so callers see this function throw only when it is cancelled.
 */
internal suspend fun TruyenQQProvider.getTvShowDetail(id: String): TvShow {
    return try {
        val doc = retryWithCloudflareHandling {
            TvShow(id = id).document()
        }

        // Parse title - try multiple selectors
        val title = doc.selectFirst("h1[itemprop=name], div.book_other h1")?.text()?.trim()
            ?: doc.selectFirst("h1")?.text()?.trim()
            ?: id

        // Parse cover image: read specific attributes, then og:image
        val posterUrl = doc.selectFirst("div.book_avatar img[itemprop=image]")?.let { img ->
            img.attr("src").takeIf { it.isNotEmpty() }
                ?: img.attr("data-src").takeIf { it.isNotEmpty() }
                ?: img.attr("data-fb").takeIf { it.isNotEmpty() }
        } ?: doc.selectFirst("meta[property=og:image]")?.attr("content")
        ?: ""

        // Parse description - try multiple selectors
        val description = doc.selectFirst("div.story-detail-info.detail-content p")?.text()?.trim()
            ?: doc.selectFirst("div.story-detail-info.detail-content")?.text()?.trim()
            ?: "Đang cập nhật nội dung..."

        // Parse genres from ul.list01, with fallback to div.more-info
        // Only links whose href contains /the-loai/ are used
        var genreElements: List<Element> = doc.select("ul.list01 li.li03 a[href*='/the-loai/']")
        Log.d("TruyenQQProvider", "Found ${genreElements.size} genre elements using selector 'ul.list01 li.li03 a[href*=/the-loai/]'")
        
        // If no genres found, try fallback selectors with filter
        if (genreElements.isEmpty()) {
            Log.d("TruyenQQProvider", "Main selector empty, trying fallback selectors")
            // Each fallback selector is tried only when the one before it found nothing.
            genreElements = doc.select("ul.list01 a[href*='/the-loai/']")
                .ifEmpty { doc.select("li.li03 a[href*='/the-loai/']") }
                .ifEmpty { doc.select("ul.list01 li a[href*='/the-loai/']") }
                .ifEmpty { emptyList() }
        }
        
        Log.d("TruyenQQProvider", "Using ${genreElements.size} genre elements for parsing (filtered by /the-loai/)")
        
        // Each genre is checked alone with shouldFilterOut, so a single matching name drops only
        // that genre here. The whole show is checked again below.
        val genres = genreElements.mapNotNull { tag ->
            val href = tag.attr("href")
            val name = tag.text().trim()
            Log.d("TruyenQQProvider", "Parsing genre: name='$name', href='$href'")
            
            // ✅ Only parse if href contains /the-loai/
            if (!href.contains("/the-loai/")) {
                Log.d("TruyenQQProvider", "Skipped: href does not contain '/the-loai/', href='$href'")
                return@mapNotNull null
            }
            
            if (name.isEmpty()) {
                Log.d("TruyenQQProvider", "Skipped genre: empty name, href='$href'")
                return@mapNotNull null
            }
            
            // Skip genres that should be filtered out
            if (shouldFilterOut(title, listOf(name))) {
                Log.d("TruyenQQProvider", "Skipped genre: name='$name' (filtered out)")
                return@mapNotNull null
            }
            
            // Extract slug from href, falling back to the name
            val slug = href.substringAfter("/the-loai/")
                .substringBefore(".html")
                .takeIf { it.isNotEmpty() } ?: name.lowercase().replace(" ", "-")
            
            val genre = Genre(
                id = "the-loai/$slug",
                name = name
            )
            Log.d("TruyenQQProvider", "Created genre: id='${genre.id}', name='${genre.name}'")
            genre
        }.let { list ->
            // Fallback: only if no genres found - try div.more-info
            if (list.isEmpty()) {
                Log.d("TruyenQQProvider", "No genres from ul.list01, trying fallback: div.more-info")
                (doc.selectFirst("div.more-info")
                    ?.select("div.list-tags p.blue")
                    ?.mapNotNull { p ->
                        val name = p.text().trim()
                        if (name.isNotEmpty() && !shouldFilterOut(title, listOf(name))) {
                            val slug = name.lowercase().replace(" ", "-")
                            Genre(id = "the-loai/$slug", name = name)
                        } else null
                    } ?: emptyList())
                    .also { result ->
                        Log.d("TruyenQQProvider", "Fallback parsed ${result.size} genres: ${result.map { it.name }}")
                    }
            } else {
                list
            }
        }
        
        Log.d("TruyenQQProvider", "Final parsed ${genres.size} genres: ${genres.map { it.name }}")
        
        // Debug: if no genres, log HTML structure
        if (genres.isEmpty()) {
            val ulElements = doc.select("ul.list01")
            Log.w("TruyenQQProvider", "No genres parsed! Found ${ulElements.size} ul.list01 elements")
            ulElements.forEachIndexed { ulIndex, ul ->
                val ulHtml = ul.html()
                Log.w("TruyenQQProvider", "ul.list01[$ulIndex] HTML: ${ulHtml.take(500)}")
            }
            val moreInfo = doc.select("div.more-info")
            Log.w("TruyenQQProvider", "Found ${moreInfo.size} div.more-info elements")
            moreInfo.forEachIndexed { miIndex, mi ->
                val miHtml = mi.html()
                Log.w("TruyenQQProvider", "div.more-info[$miIndex] HTML: ${miHtml.take(500)}")
            }
        }

        // Check the title and all genre names against the content filter
        val genreNames = genreElements.map { it.text().trim() }
            .ifEmpty { doc.selectFirst("div.more-info")?.select("div.list-tags p.blue")?.map { it.text().trim() }.orEmpty() }
        // A match on the title or on any genre on the page hides the whole show. Only the id and a
        // placeholder title are returned, with no seasons, genres or recommendations.
        if (shouldFilterOut(title, genreNames)) {
            // Return empty TvShow to indicate content should be hidden
            return TvShow(
                id = id,
                title = "Nội dung không có sẵn"
            )
        }

        // Parse authors
        val authors = doc.select("li.author p.col-xs-9 a.org")
            .mapNotNull { a ->
                val authorName = a.text().trim()
                if (authorName.isNotEmpty()) {
                    // The author id is the last path segment of the link, without ".html".
                    People(
                        id = a.attr("href").substringAfterLast("/").substringBefore(".html"),
                        name = authorName
                    )
                } else null
            }

        // Parse status directly from element text
        val status = doc.selectFirst("li.status p.col-xs-9")?.text()?.trim() ?: "Đang Cập Nhật" // Default fallback

        // Parse numeric ID from the ID slug
        @Suppress("UNUSED_VARIABLE")
        val numericId = id.substringAfterLast("-").toIntOrNull()?.toString() ?: id.substringAfterLast("-")

        // Parse chapters/episodes; on failure retry with the chapter-list selectors only
        val episodes = try {
            val chapterElements = doc.select("div.list_chapter div.works-chapter-item div.name-chap a, div.works-chapter-list div.works-chapter-item div.name-chap a, div.works-chapter-item div.name-chap a, a[href*='-chap-']")
            Log.d("TruyenQQProvider", "Found ${chapterElements.size} chapter elements using HTML parsing")

            // Links with an empty href are dropped, and repeats of the same href are dropped too,
            // since the combined selector can match one anchor through several of its
            // alternatives. The index kept in the Pair is discarded, so positions used below count
            // only unique links.
            val uniqueChapters = chapterElements
                .mapIndexedNotNull { index, a ->
                    if (a.attr("href").isEmpty()) null else Pair(index, a)
                }
                .distinctBy { it.second.attr("href") }
                .map { it.second }
            Log.d("TruyenQQProvider", "After removing duplicates: ${uniqueChapters.size} unique chapters")

            uniqueChapters.mapIndexedNotNull { index, a ->
                val href = a.attr("href")
                val chapterText = a.text().trim()
                if (href.isEmpty()) return@mapIndexedNotNull null

                // Chapter number * 100 (+ decimal part) from the text, then from the href, then from the position
                val chapterNumber = try {
                    // The first number in the link text is kept, and the chapter number is
                    // stored as major * 100 + minor. For "Chương 12.5", numberText is "12.5",
                    // giving 1200 + 50 = 1250. Only the first two digits after the dot are read, so
                    // "12.50" also gives 1250.
                    val numberText = Regex("[0-9]+(\\.[0-9]+)?").find(chapterText)?.value ?: ""
                    val fromText = if (numberText.isNotEmpty()) {
                        if (numberText.contains(".")) {
                            val parts = numberText.split(".")
                            val major = parts[0].toIntOrNull()
                            val minor = parts.getOrNull(1)?.take(2)?.padEnd(2, '0')?.toIntOrNull() ?: 0
                            if (major != null && major >= 0) major * 100 + minor else null
                        } else {
                            val major = numberText.toIntOrNull()
                            if (major != null && major >= 0) major * 100 else null
                        }
                    } else null
                    // Used only when the text yields nothing usable. The number is read from the
                    // href between "-chap-" and ".html", with a dash as the separator:
                    // "-chap-12-5.html" gives 1250. Here the minor part is not cut to two digits.
                    fromText ?: try {
                        val hrefNumber = href.substringAfter("-chap-").substringBefore(".html")
                        if (hrefNumber.isNotEmpty()) {
                            if (hrefNumber.contains("-")) {
                                val parts = hrefNumber.split("-")
                                val major = parts[0].toIntOrNull()
                                val minor = parts.getOrNull(1)?.padEnd(2, '0')?.toIntOrNull() ?: 0
                                if (major != null && major >= 0) major * 100 + minor
                                else (uniqueChapters.size - index) * 100
                            } else {
                                val major = hrefNumber.toIntOrNull()
                                if (major != null && major >= 0) major * 100
                                else (uniqueChapters.size - index) * 100
                            }
                        } else {
                            (uniqueChapters.size - index) * 100
                        }
                    } catch (e: Exception) {
                        (uniqueChapters.size - index) * 100
                    }
                } catch (e: Exception) {
                    (uniqueChapters.size - index) * 100
                }

                // substringAfter returns the whole string when "-chap-" is absent, so the slug
                // falls back to the full last path segment. The chapter number is used only when
                // that segment is empty.
                val chapterSlug = href.substringAfterLast("/").substringBefore(".html").substringAfter("-chap-")
                    .takeIf { it.isNotEmpty() } ?: chapterNumber.toString()
                Episode(
                    id = "${id}_$chapterSlug",
                    number = chapterNumber,
                    title = chapterText.takeIf { it.isNotEmpty() } ?: "Chương $chapterNumber",
                    poster = posterUrl
                )
            }.distinctBy { it.id }.sortedBy { it.number }
        } catch (e: Exception) {
            // This path runs only if the main parse threw. It drops the broad a[href*='-chap-']
            // alternative and keeps the chapter-list selectors.
            Log.w("TruyenQQProvider", "Failed to parse chapters, trying fallback selectors", e)
            val chapterElements = doc.select("div.list_chapter div.works-chapter-item div.name-chap a, div.works-chapter-list div.works-chapter-item div.name-chap a, div.works-chapter-item div.name-chap a")
            Log.d("TruyenQQProvider", "Fallback found ${chapterElements.size} chapter elements")

            // Episode ids here use the slug between "/truyen-tranh/" and "-chap-" from the first
            // link instead of id. If "/truyen-tranh/" is missing, substringAfter keeps the whole
            // href, and only an empty list falls back to id.
            val mangaId = chapterElements.firstOrNull()?.attr("href")
                ?.substringAfter("/truyen-tranh/")
                ?.substringBefore("-chap-")
                ?: id

            val uniqueChapters = chapterElements
                .mapIndexedNotNull { index, a ->
                    if (a.attr("href").isEmpty()) null else Pair(index, a)
                }
                .distinctBy { it.second.attr("href") }
                .map { it.second }
            Log.d("TruyenQQProvider", "After removing duplicates (fallback): ${uniqueChapters.size} unique chapters")

            uniqueChapters.mapIndexedNotNull { index, a ->
                val href = a.attr("href")
                val chapterText = a.text().trim()
                if (href.isEmpty()) return@mapIndexedNotNull null

                val chapterNumber = try {
                    val numberText = Regex("[0-9]+(\\.[0-9]+)?").find(chapterText)?.value ?: ""
                    val fromText = if (numberText.isNotEmpty()) {
                        if (numberText.contains(".")) {
                            val parts = numberText.split(".")
                            val major = parts[0].toIntOrNull()
                            val minor = parts.getOrNull(1)?.take(2)?.padEnd(2, '0')?.toIntOrNull() ?: 0
                            if (major != null && major >= 0) major * 100 + minor else null
                        } else {
                            val major = numberText.toIntOrNull()
                            if (major != null && major >= 0) major * 100 else null
                        }
                    } else null
                    fromText ?: try {
                        val hrefNumber = href.substringAfter("-chap-").substringBefore(".html")
                        if (hrefNumber.isNotEmpty()) {
                            if (hrefNumber.contains("-")) {
                                val parts = hrefNumber.split("-")
                                val major = parts[0].toIntOrNull()
                                val minor = parts.getOrNull(1)?.padEnd(2, '0')?.toIntOrNull() ?: 0
                                if (major != null && major >= 0) major * 100 + minor
                                else (uniqueChapters.size - index) * 100
                            } else {
                                val major = hrefNumber.toIntOrNull()
                                if (major != null && major >= 0) major * 100
                                else (uniqueChapters.size - index) * 100
                            }
                        } else {
                            (uniqueChapters.size - index) * 100
                        }
                    } catch (e: Exception) {
                        (uniqueChapters.size - index) * 100
                    }
                } catch (e: Exception) {
                    (uniqueChapters.size - index) * 100
                }

                val chapterSlug = href.substringAfterLast("/").substringBefore(".html").substringAfter("-chap-")
                    .takeIf { it.isNotEmpty() } ?: chapterNumber.toString()
                Episode(
                    id = "${mangaId}_$chapterSlug",
                    number = chapterNumber,
                    title = chapterText.takeIf { it.isNotEmpty() } ?: "Chương $chapterNumber",
                    poster = posterUrl
                )
            }.distinctBy { it.id }.sortedBy { it.number }
        }

        // Season chứa danh sách tập
        val seasons = if (episodes.isNotEmpty()) {
            // All chapters go into one season numbered 1. When there are no chapters, the show has
            // no seasons.
            listOf(
                Season(
                    id = "${id}_season_1",
                    number = 1,
                    poster = posterUrl,
                    episodes = episodes
                )
            )
        } else {
            emptyList()
        }

        // Get recommended content based on genres
        val recommended = getRecommended(genres, id)

        // Create TvShow (Truyện Tranh)
        TvShow(
            id,
            title,
            title,
            description,
            releasedEpisodesStatus = status,
            poster = posterUrl,
            banner = posterUrl,
            seasons = seasons,
            genres = genres,
            cast = authors,
            recommendations = recommended
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Handle error - log and return minimal Show object
        Log.e("TruyenQQProvider", "getTvShow error for ID: $id", e)
        TvShow(
            id = id,
            title = "Error loading manga detail"
        )
    }
}
