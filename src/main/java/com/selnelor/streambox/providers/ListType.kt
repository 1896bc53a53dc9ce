package com.selnelor.streambox.providers

/**
 * The `type_list` slugs of K's `v1/api/danh-sach/{type_list}` listing.
 */
enum class ListType(val value: String) {
    MOVIE("phim-le"),
    TV_SERIES("phim-bo"),
    TV_SHOW("tv-shows"),
    ANIME("hoat-hinh"),
    CINEMA("phim-chieu-rap"),
}
