/*
 * Searches shows by name for a page. An empty query instead returns a fixed list of genres to
 * browse, and any exception gives an empty list.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Genre

internal suspend fun OnflixProvider.searchShows(query: String, page: Int): List<AppAdapter.Item> {
    return try {
        // Only a truly empty string takes this branch; a query made of spaces is sent to the
        // service as a name search.
        if (query.isEmpty()) {
            listOf(
                Genre(id= "hanh-dong", name= "Hành Động"),
                Genre(id= "phim-hai", name= "Phim Hài"),
                Genre(id= "chinh-kich", name= "Chính Kịch"),
                Genre(id= "kinh-di", name= "Kinh Dị"),
                Genre(id= "lang-man", name= "Lãng Mạn"),
                Genre(id= "khoa-hoc-vien-tuong", name= "Khoa Học Viễn Tưởng"),
                Genre(id= "gay-can", name= "Gây Cấn"),
                Genre(id= "bi-an", name= "Bí Ẩn"),
                Genre(id= "phieu-luu", name= "Phiêu Lưu"),
                Genre(id= "gia-dinh", name= "Gia Đình"),
                Genre(id= "hoat-hinh", name= "Hoạt Hình"),
                Genre(id= "co-trang", name= "Cổ Trang"),
                Genre(id= "tam-ly", name= "Tâm Lý"),
                Genre(id= "tinh-cam", name= "Tình Cảm"),
                Genre(id= "phim-le", name= "Phim Lẻ"),
                Genre(id= "phim-bo", name= "Phim Bộ"),
                Genre(id= "phim-dang-chieu", name= "Phim Đang Chiếu"),
            )
        } else {
            // Unlike loadTvShows, results are not narrowed to TvShow, so whatever each toShow()
            // returns is listed as an AppAdapter.Item.
            service.filter(name = query, page = page).data.map { it.toShow() }
        }
    } catch (e: Exception) {
        Log.e("OnflixProvider", "Error searching: ", e)
        emptyList()
    }
}
