/*
 * Loads one page of a genre by slug and pairs its Shows with a display name. Known slugs map to
 * fixed Vietnamese titles; any other slug is shown as itself.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.providers.OnflixProvider.service
import com.selnelor.streambox.providers.OnflixProvider.toShow

internal suspend fun OnflixProvider.getGenre(id: String, page: Int): Genre {
    return try {
        val res = service.filter(slugTheLoai = id, page = page)
        // An unlisted slug such as "xyz" is displayed as "xyz".
        val genreName = when(id) {
            "tinh-cam" -> "Tình Cảm"
            "lang-man" -> "Lãng Mạn"
            "phim-hai" -> "Phim Hài"
            "chinh-kich" -> "Chính Kịch"
            "tam-ly" -> "Tâm Lý"
            "kinh-di" -> "Kinh Dị"
            "khoa-hoc-vien-tuong" -> "Khoa Học Viễn Tưởng"
            "phim-bo" -> "Phim Bộ"
            "phim-le" -> "Phim Lẻ"
            "gay-can" -> "Gây Cấn"
            "bi-an" -> "Bí Ẩn"
            "hanh-dong" -> "Hành Động"
            "hoat-hinh" -> "Hoạt Hình"
            "gia-dinh" -> "Gia Đình"
            "phim-dang-chieu" -> "Phim Đang Chiếu"
            "co-trang" -> "Cổ Trang"
            "phieu-luu" -> "Phiêu Lưu"
            else -> id
        }
        Genre(id = id, name = genreName, shows = res.data.map { it.toShow() })
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error getting genre: ", e)
        // Even on failure a Genre is returned, named by its raw id and with no shows, so callers
        // always receive a value.
        Genre(id = id, name = id, shows = emptyList())
    }
}
