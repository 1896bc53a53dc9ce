/*
 * Stores and reads seasons by id; insert replaces a row with the same id completely.
 */
package com.selnelor.streambox.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selnelor.streambox.models.Season

@Dao
interface SeasonDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(season: Season)

    @Query("SELECT * FROM seasons WHERE id = :id")
    fun getById(id: String): Season?
}
