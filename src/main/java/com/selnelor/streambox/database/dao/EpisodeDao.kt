/*
 * Room DAO for the episodes table, combining plain Room reads and writes with saves that keep the
 * user's stored state. save and insertAll first load the stored rows, copy the watched flag, date
 * and watchHistory onto the incoming episodes through keepUserStateOf, and then write. The Flow
 * queries emit again whenever the episodes table changes.
 */
package com.selnelor.streambox.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selnelor.streambox.models.Episode
import kotlinx.coroutines.flow.Flow

@Dao
interface EpisodeDao {

    /**
     * REPLACE deletes a row with the same id and writes the new one, so every stored column is
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(episode: Episode)

    /**
     * Stores episodes as a provider gives them, keeping the user's own state already stored for
     * each (watched, watch history), since insertChunk would overwrite it. Works in chunks, so
     * the lookup of stored episodes stays within SQLite's limit on bound parameters.
     */
    @Transaction
    fun insertAll(episodes: List<Episode>) {
        // For example, 1,200 episodes become chunks of 500, 500 and 200. Because of @Transaction,
        // a failure in any chunk rolls back all of them.
        episodes.chunked(CHUNK_SIZE).forEach { chunk ->
            val stored = getByIds(chunk.map { it.id }).associateBy { it.id }
            // Episodes that have no stored row keep the state the provider gave.
            chunk.forEach { episode -> stored[episode.id]?.let { episode.keepUserStateOf(it) } }
            insertChunk(chunk)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChunk(episodes: List<Episode>)

    @Update
    fun update(episode: Episode)

    /**
     * Stores an episode as a provider gives it, keeping the user's own state already stored for
     * it (watched, watch history), since insert would overwrite it.
     */
    fun save(episode: Episode) {
        // update finds the stored row by its id and rewrites it with the merged state.
        val stored = getById(episode.id) ?: return insert(episode)
        episode.keepUserStateOf(stored)
        update(episode)
    }

    /**
     * Unwatches every episode of the same show that comes after the given one: a higher season
     * number, or the same season number and a higher episode number. For S2E3, this unwatches S2E4
     * onward and all of S3, leaving S2E3 and earlier unchanged. Episodes whose season has no row
     * get a NULL number and are not matched. An unknown id matches nothing.
     */
    @Query(
        """
        UPDATE episodes
        SET isWatched = 0
        WHERE id IN (
            SELECT episode.id
            FROM episodes episode
            LEFT JOIN seasons season ON episode.season = season.id
            JOIN (
                  SELECT episode.tvShow AS tvShow, season.number AS seasonNumber, episode.number AS number
                  FROM episodes episode
                  LEFT JOIN seasons season ON episode.season = season.id
                  WHERE episode.id = :episodeId
            ) episode2 ON (episode.tvShow = episode2.tvShow AND (season.number > episode2.seasonNumber OR (season.number = episode2.seasonNumber AND episode.number > episode2.number)))
        )
    """
    )
    fun resetProgressionFromEpisode(episodeId: String)

    /**
     * Clears the progress of every other episode of the show, so getWatchingEpisodes lists at most
     * episodeId from this show.
     */
    @Query(
        """
            UPDATE episodes
            SET lastEngagementTimeUtcMillis = NULL,
                lastPlaybackPositionMillis = NULL,
                durationMillis = NULL
            WHERE tvShow = :tvShowId
                AND lastEngagementTimeUtcMillis IS NOT NULL
                AND id != :episodeId
        """
    )
    fun resetOtherEpisodes(tvShowId: String, episodeId: String)

    @Query("SELECT * FROM episodes WHERE id = :id")
    fun getById(id: String): Episode?

    @Query("SELECT * FROM episodes WHERE id IN (:ids)")
    fun getByIds(ids: List<String>): List<Episode>

    @Query("SELECT * FROM episodes WHERE id IN (:ids)")
    fun getByIdsAsFlow(ids: List<String>): Flow<List<Episode>>

    /**
     * The season column is the season's id as text, so these results are ordered by that id, then
     * by episode number.
     */
    @Query("SELECT * FROM episodes WHERE season = :seasonId ORDER BY season, number")
    fun getBySeasonId(seasonId: String): List<Episode>

    @Query("SELECT * FROM episodes WHERE tvShow = :tvShowId ORDER BY season, number")
    fun getByTvShowId(tvShowId: String): List<Episode>

    @Query("SELECT * FROM episodes WHERE tvShow = :tvShowId ORDER BY season, number")
    fun getByTvShowIdAsFlow(tvShowId: String): Flow<List<Episode>>

    @Query("SELECT * FROM episodes WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC")
    fun getWatchingEpisodes(): Flow<List<Episode>>
}

private const val CHUNK_SIZE = 500

private fun Episode.keepUserStateOf(stored: Episode) {
    isWatched = stored.isWatched
    watchedDate = stored.watchedDate
    watchHistory = stored.watchHistory
}
