package com.selnelor.streambox.providers

import java.text.Normalizer

/**
 * "Hành Động" gives "hanh-dong": accents dropped, đ read as d, lower case, every run of other
 * characters one "-".
 */
fun toVietnameseSlug(text: String): String =
    Normalizer.normalize(text.lowercase().replace('đ', 'd'), Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .replace(Regex("[^a-z0-9]+"), "-")
        .trim('-')

/**
 * A genre name as the slug the filter endpoints take.
 */
fun String.toGenreSlug(): String = toVietnameseSlug(this)

/**
 * The first number in a runtime text: "120 phút" gives 120; text without digits gives null.
 */
fun extractRuntimeMinutes(time: String?): Int? =
    time?.let { Regex("\\d+").find(it)?.value?.toIntOrNull() }
