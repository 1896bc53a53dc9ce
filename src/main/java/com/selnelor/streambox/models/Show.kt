package com.selnelor.streambox.models

import com.selnelor.streambox.adapters.AppAdapter
import java.util.Calendar

/**
 * What a list of shows holds: a [Movie] or a [TvShow].
 */
sealed interface Show : AppAdapter.Item {
    val id: String

    enum class Status {
        ONGOING,
        COMPLETED,
    }
}

/**
 * Providers give the release date as text ("2023", "2023-06-01", "2023-06-01T10:00:00", …). The
 * first year found, with its month and day when they follow as "-MM-dd", becomes the date; text
 * without a four-digit year gives null.
 */
internal fun String.toReleasedCalendar(): Calendar? {
    val match = Regex("(\\d{4})(?:-(\\d{1,2})(?:-(\\d{1,2}))?)?").find(this) ?: return null
    val (year, month, day) = match.destructured
    return Calendar.getInstance().apply {
        clear()
        set(
            year.toInt(),
            (month.toIntOrNull() ?: 1) - 1,
            day.toIntOrNull() ?: 1,
        )
    }
}
