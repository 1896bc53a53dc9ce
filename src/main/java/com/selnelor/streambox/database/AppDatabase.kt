package com.selnelor.streambox.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.selnelor.streambox.database.dao.EpisodeDao
import com.selnelor.streambox.database.dao.MovieDao
import com.selnelor.streambox.database.dao.SeasonDao
import com.selnelor.streambox.database.dao.TvShowDao
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.UserPreferences

/**
 * The stored movies, shows, seasons and episodes of the current provider: each provider has a
 * database file of its own, so picking another provider (then [reset]) shows that provider's
 * data. The DAOs block, so they are called off the main thread or from quick UI handlers.
 */
@Database(
    entities = [Movie::class, TvShow::class, Episode::class, Season::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun movieDao(): MovieDao

    abstract fun tvShowDao(): TvShowDao

    abstract fun episodeDao(): EpisodeDao

    abstract fun seasonDao(): SeasonDao

    companion object {

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Opens the current provider's database; runs after UserPreferences.setup.
         */
        fun setup(context: Context) {
            getInstance(context)
        }

        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: build(context).also { instance = it }
        }

        /**
         * Closes the open database and opens the one of the provider now current.
         */
        fun reset(context: Context) = synchronized(this) {
            instance?.close()
            instance = build(context)
        }

        private fun build(context: Context): AppDatabase {
            val name = UserPreferences.currentProvider?.name ?: "default"
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "$name.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
