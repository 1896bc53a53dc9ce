package com.selnelor.streambox.database

import androidx.room.TypeConverter
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import java.util.Calendar

/**
 * Column values of the types Room cannot store itself. A Calendar is stored as its time in
 * milliseconds; an episode's show and season by their ids, read back as a TvShow or Season that
 * holds only the id (the rest is in their own tables).
 */
class Converters {

    @TypeConverter
    fun fromCalendar(value: Calendar?): String? = value?.timeInMillis?.toString()

    @TypeConverter
    fun toCalendar(value: String?): Calendar? = value?.toLongOrNull()?.let { millis ->
        Calendar.getInstance().apply { timeInMillis = millis }
    }

    @TypeConverter
    fun fromTvShow(value: TvShow?): String? = value?.id

    @TypeConverter
    fun toTvShow(value: String?): TvShow? = value?.let { id -> TvShow().also { it.id = id } }

    @TypeConverter
    fun fromSeason(value: Season?): String? = value?.id

    @TypeConverter
    fun toSeason(value: String?): Season? = value?.let { id -> Season().also { it.id = id } }
}
