/*
 * Stores Episode rows in the Room table episodes and reads them back as Episode objects. Writes go
 * through an insert-or-replace adapter, an update adapter keyed by id, and two shared UPDATE
 * statements: one clears isWatched on a show's later episodes, the other clears playback progress
 * on a show's other episodes. Reads bind their arguments into a pooled RoomSQLiteQuery and map
 * each cursor row, column by column, into a new Episode. tvShow, season and both dates pass
 * through one shared Converters instance in both directions. The Flow variants keep their bound
 * query and run the same mapping again whenever Room reports a change to episodes.
 */
package com.selnelor.streambox.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnelor.streambox.database.Converters;
import com.selnelor.streambox.models.Episode;
import com.selnelor.streambox.models.WatchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class EpisodeDao_Impl implements EpisodeDao {
  /**
   * Database that runs every statement and transaction here. Its invalidation tracker decides when
   * the Flow queries re-run, through the table name "episodes" passed to createFlow.
   */
  private final RoomDatabase __db;

  /**
   * Compiled from createQuery once and reused. Batch inserts and single inserts both go through
   * this adapter.
   */
  private final EntityInsertionAdapter<Episode> __insertionAdapterOfEpisode;

  /**
   * Used by update. It matches the target row by the id bound as the last parameter.
   */
  private final EntityDeletionOrUpdateAdapter<Episode> __updateAdapterOfEpisode;

  /**
   * One instance serves both directions, so text written by fromTvShow, fromSeason and
   * fromCalendar is read back by toTvShow, toSeason and toCalendar on the same object.
   */
  private final Converters __converters = new Converters();

  /**
   * A SharedSQLiteStatement compiles its SQL once. Callers take it with acquire and must hand it
   * back with release so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetProgressionFromEpisode;

  /**
   * Shared statement for resetOtherEpisodes. It follows the same acquire/release contract as the
   * field above.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetOtherEpisodes;

  /**
   * Builds the two entity adapters and the two shared statements, and binds them to this database.
   * None of them runs SQL until a DAO method is called.
   */
  public EpisodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisode = new EntityInsertionAdapter<Episode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The twelve column names, in order, must match parameter indexes 1 to 12 in bind below.
        // OR REPLACE makes a conflicting row give way to the new one instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `episodes` (`id`,`number`,`title`,`poster`,`tvShow`,`season`,`released`,`isWatched`,`watchedDate`,`lastEngagementTimeUtcMillis`,`lastPlaybackPositionMillis`,`durationMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Episode into the prepared statement. Nullable text values become SQL NULL.
      // Values that have converters are first turned into text, and a null from a converter is
      // also stored as NULL.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Episode entity) {
        // id and number are bound without a null check, so the entity is expected to carry an id.
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPoster());
        }
        // tvShow is stored as whatever text fromTvShow produces for it. This is the same value
        // that getByTvShowId and resetOtherEpisodes compare their tvShowId argument against.
        final String _tmp = __converters.fromTvShow(entity.getTvShow());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        // season is stored as the text from fromSeason. The seasons join in
        // resetProgressionFromEpisode compares this stored value with seasons.id.
        final String _tmp_1 = __converters.fromSeason(entity.getSeason());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        // The release date is stored as the text that fromCalendar gives. toCalendar turns it back
        // into a Calendar when read.
        final String _tmp_2 = __converters.fromCalendar(entity.getReleased());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The readers
        // treat any non-zero value as true.
        final int _tmp_3 = entity.isWatched() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final String _tmp_4 = __converters.fromCalendar(entity.getWatchedDate());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        // The watch history is flattened into three columns. A null history writes NULL to all
        // three, which the readers map back to a null history and which getWatchingEpisodes leaves
        // out.
        final WatchItem.WatchHistory _tmpWatchHistory = entity.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(10, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(11, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(12, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
      }
    };
    this.__updateAdapterOfEpisode = new EntityDeletionOrUpdateAdapter<Episode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement. The id is both set and
        // matched, so the row keeps its key. When no row has that id, nothing changes and no error
        // is raised.
        return "UPDATE OR ABORT `episodes` SET `id` = ?,`number` = ?,`title` = ?,`poster` = ?,`tvShow` = ?,`season` = ?,`released` = ?,`isWatched` = ?,`watchedDate` = ?,`lastEngagementTimeUtcMillis` = ?,`lastPlaybackPositionMillis` = ?,`durationMillis` = ? WHERE `id` = ?";
      }

      // Binds the same twelve values in the same order as the insertion adapter. It then adds the
      // id once more for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Episode entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPoster());
        }
        // Uses the same converters as the insert path, so an updated row stores tvShow, season and
        // dates in the same text form as an inserted one.
        final String _tmp = __converters.fromTvShow(entity.getTvShow());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = __converters.fromSeason(entity.getSeason());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = __converters.fromCalendar(entity.getReleased());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        final int _tmp_3 = entity.isWatched() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final String _tmp_4 = __converters.fromCalendar(entity.getWatchedDate());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        // A null history clears the three progress columns on update too. Saving an Episode
        // without a history therefore removes it from getWatchingEpisodes.
        final WatchItem.WatchHistory _tmpWatchHistory = entity.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(10, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(11, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(12, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // Parameter 13 fills WHERE id = ? and repeats the value from parameter 1. For id "e7" the
        // statement sets id to "e7" where id is "e7".
        statement.bindString(13, entity.getId());
      }
    };
    // Statement for resetProgressionFromEpisode. Its SQL clears isWatched on the given show's
    // episodes that come after the given episode.
    this.__preparedStmtOfResetProgressionFromEpisode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The inner query looks up the given episode's show, season number (joined from seasons)
        // and episode number. The outer query picks episodes of the same show in a higher season,
        // or in the same season with a higher episode number. For a given S2E3, the episodes S2E4
        // and S3E1 are reset, while S2E3, S2E2 and S1E9 keep their flag. If the id is absent, or a
        // season number is NULL, the comparisons match nothing. Only isWatched is changed;
        // watchedDate is left as it was.
        final String _query = "\n"
                + "        UPDATE episodes\n"
                + "        SET isWatched = 0\n"
                + "        WHERE id IN (\n"
                + "            SELECT episode.id\n"
                + "            FROM episodes episode\n"
                + "            LEFT JOIN seasons season ON episode.season = season.id\n"
                + "            JOIN (\n"
                + "                  SELECT episode.tvShow AS tvShow, season.number AS seasonNumber, episode.number AS number\n"
                + "                  FROM episodes episode\n"
                + "                  LEFT JOIN seasons season ON episode.season = season.id\n"
                + "                  WHERE episode.id = ?\n"
                + "            ) episode2 ON (episode.tvShow = episode2.tvShow AND (season.number > episode2.seasonNumber OR (season.number = episode2.seasonNumber AND episode.number > episode2.number)))\n"
                + "        )\n"
                + "    ";
        return _query;
      }
    };
    // Statement for resetOtherEpisodes. Its SQL removes playback progress from every episode of
    // the show except one.
    this.__preparedStmtOfResetOtherEpisodes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the three progress columns on the show's episodes that have an engagement time,
        // except episodeId. Example: E1 and E2 both have progress and E3 has none. Calling it with
        // E2 clears E1, keeps E2, and leaves E3 out by the IS NOT NULL filter.
        final String _query = "\n"
                + "            UPDATE episodes\n"
                + "            SET lastEngagementTimeUtcMillis = NULL,\n"
                + "                lastPlaybackPositionMillis = NULL,\n"
                + "                durationMillis = NULL\n"
                + "            WHERE tvShow = ?\n"
                + "                AND lastEngagementTimeUtcMillis IS NOT NULL\n"
                + "                AND id != ?\n"
                + "        ";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row inside its own transaction.
   */
  @Override
  public void insert(final Episode episode) {
    // Room's guard against making this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisode.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The body comes from EpisodeDao's default implementation. Any calls it makes back into this DAO
   * open nested transactions, which commit only together with this outer one.
   */
  @Override
  public void insertAll(final List<Episode> episodes) {
    __db.beginTransaction();
    try {
      EpisodeDao.DefaultImpls.insertAll(EpisodeDao_Impl.this, episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The adapter inserts every element of the list inside one transaction, so the batch commits as
   * a whole or not at all. With OR REPLACE, a repeated id in the list leaves the later element's
   * values. An empty list commits with no change.
   */
  @Override
  public void insertChunk(final List<Episode> episodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisode.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the UPDATE for this one entity. The count of changed rows is not returned to the
   * caller.
   */
  @Override
  public void update(final Episode episode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside the transaction, so a constraint failure under OR ABORT rolls back through
      // endTransaction.
      __updateAdapterOfEpisode.handle(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Delegates to EpisodeDao's default body. No transaction is opened here, so any calls it makes
   * into this DAO each run their own.
   */
  @Override
  public void save(final Episode episode) {
    EpisodeDao.DefaultImpls.save(EpisodeDao_Impl.this, episode);
  }

  /**
   * Acquires the shared statement, binds the id, and runs the update in a transaction. The outer
   * finally returns the statement to its owner even if the update throws.
   */
  @Override
  public void resetProgressionFromEpisode(final String episodeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetProgressionFromEpisode.acquire();
    int _argIndex = 1;
    // A single parameter. It is only used inside the subquery that finds the reference episode.
    _stmt.bindString(_argIndex, episodeId);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed. That number is not passed on to
        // the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release must follow every acquire. Otherwise the shared statement stays taken and later
      // calls would have to compile a new one.
      __preparedStmtOfResetProgressionFromEpisode.release(_stmt);
    }
  }

  /**
   * Parameter order follows the SQL: the show id fills WHERE tvShow = ?, and the episode id fills
   * id != ?.
   */
  @Override
  public void resetOtherEpisodes(final String tvShowId, final String episodeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetOtherEpisodes.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, tvShowId);
    _argIndex = 2;
    // If episodeId belongs to a different show, every engaged episode of tvShowId is cleared.
    _stmt.bindString(_argIndex, episodeId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetOtherEpisodes.release(_stmt);
    }
  }

  /**
   * Returns the first row whose id matches, or null when there is none.
   */
  @Override
  public Episode getById(final String id) {
    final String _sql = "SELECT * FROM episodes WHERE id = ?";
    // Takes a query object from Room's pool, sized for one argument. It is given back by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction. The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and the lookup throws if a column is missing.
      // This lets the mapping below work whatever the column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final Episode _result;
      // Only the first row is read. An empty cursor leaves _result null.
      if (_cursor.moveToFirst()) {
        final WatchItem.WatchHistory _tmpWatchHistory;
        // The history is dropped only when all three columns are NULL. For example, (NULL, NULL,
        // NULL) gives null, while (1700000000000, 60000, 1200000) gives a WatchHistory with those
        // three values.
        if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
            && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
            && _cursor.isNull(_cursorIndexOfDurationMillis)) {
          _tmpWatchHistory = null;
        } else {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        }
        _result = new Episode();
        // id and number are read without a null check. The other text columns are checked and
        // become null when the column is NULL.
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.setTitle(null);
        } else {
          _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _result.setPoster(null);
        } else {
          _result.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        // A NULL column passes null to the converter. What the converter returns for null decides
        // whether the Episode gets a null show.
        _result.setTvShow(__converters.toTvShow(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _result.setSeason(__converters.toSeason(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _result.setReleased(__converters.toCalendar(_tmp_2));
        final boolean _tmpIsWatched;
        // A stored 1 reads as true and 0 as false. Any other non-zero value would also read as
        // true.
        _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
        _result.setWatched(_tmpIsWatched);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _result.setWatchedDate(__converters.toCalendar(_tmp_3));
        _result.setWatchHistory(_tmpWatchHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen even when mapping throws. After
      // release the query object may be handed to another caller.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds an IN clause sized to the list. For ids ["a", "b", "c"] the SQL ends "IN (?,?,?)" with
   * three arguments. An empty list gives "IN ()", which SQLite accepts and which matches no rows.
   */
  @Override
  public List<Episode> getByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM episodes WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, so the argument count is the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from index 1 in list order. A repeated id still matches its row once, and with
    // no ORDER BY the result order is not tied to the input order.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      // The list is presized from the cursor's row count. Rows missing for some ids simply make it
      // shorter.
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchItem.WatchHistory _tmpWatchHistory;
        // Same rule as getById: the history is null only when all three progress columns are NULL.
        if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
            && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
            && _cursor.isNull(_cursorIndexOfDurationMillis)) {
          _tmpWatchHistory = null;
        } else {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        }
        final Episode _item_1;
        _item_1 = new Episode();
        _item_1.setId(_cursor.getString(_cursorIndexOfId));
        _item_1.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.setTitle(null);
        } else {
          _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _item_1.setPoster(null);
        } else {
          _item_1.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        // The mapping repeats getById's steps, but for every row through moveToNext. The result is
        // an empty list rather than null when nothing matches.
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTvShow);
        }
        _item_1.setTvShow(__converters.toTvShow(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSeason);
        }
        _item_1.setSeason(__converters.toSeason(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfReleased);
        }
        _item_1.setReleased(__converters.toCalendar(_tmp_3));
        final boolean _tmpIsWatched;
        _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
        _item_1.setWatched(_tmpIsWatched);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _item_1.setWatchedDate(__converters.toCalendar(_tmp_4));
        _item_1.setWatchHistory(_tmpWatchHistory);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds and binds the IN query once, at call time. Later changes to the ids list therefore do
   * not affect the running Flow.
   */
  @Override
  public Flow<List<Episode>> getByIdsAsFlow(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM episodes WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The callable runs whenever the Flow is collected and again after Room reports a write to
    // episodes. The false argument means the query does not run in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episodes"}, new Callable<List<Episode>>() {
      @Override
      @NonNull
      public List<Episode> call() throws Exception {
        // Each run opens and closes its own cursor but reuses the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // Each emission is a new list of new Episode objects. Changing one does not affect the
          // next emission.
          final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchItem.WatchHistory _tmpWatchHistory;
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
                && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
                && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            final Episode _item_1;
            _item_1 = new Episode();
            _item_1.setId(_cursor.getString(_cursorIndexOfId));
            _item_1.setNumber(_cursor.getInt(_cursorIndexOfNumber));
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item_1.setTitle(null);
            } else {
              _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _item_1.setPoster(null);
            } else {
              _item_1.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTvShow);
            }
            _item_1.setTvShow(__converters.toTvShow(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSeason)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSeason);
            }
            _item_1.setSeason(__converters.toSeason(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfReleased);
            }
            _item_1.setReleased(__converters.toCalendar(_tmp_3));
            final boolean _tmpIsWatched;
            _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
            _item_1.setWatched(_tmpIsWatched);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _item_1.setWatchedDate(__converters.toCalendar(_tmp_4));
            _item_1.setWatchHistory(_tmpWatchHistory);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when the callable is finalized, not after each run. This
      // keeps it bound for every re-query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Matches the stored season text exactly. Since season is fixed by the WHERE clause, rows come
   * out ordered by episode number.
   */
  @Override
  public List<Episode> getBySeasonId(final String seasonId) {
    final String _sql = "SELECT * FROM episodes WHERE season = ? ORDER BY season, number";
    // Takes a one-argument query object from the pool. The finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, seasonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      // An unknown seasonId gives an empty list, not null.
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchItem.WatchHistory _tmpWatchHistory;
        if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
            && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
            && _cursor.isNull(_cursorIndexOfDurationMillis)) {
          _tmpWatchHistory = null;
        } else {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        }
        final Episode _item;
        _item = new Episode();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _item.setPoster(null);
        } else {
          _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        // tvShow is converted per row even though the filter is on season, so each Episode carries
        // its own show.
        _item.setTvShow(__converters.toTvShow(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _item.setSeason(__converters.toSeason(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _item.setReleased(__converters.toCalendar(_tmp_2));
        final boolean _tmpIsWatched;
        _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
        _item.setWatched(_tmpIsWatched);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _item.setWatchedDate(__converters.toCalendar(_tmp_3));
        _item.setWatchHistory(_tmpWatchHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Orders by the stored season value and then by number. The season order follows the text
   * fromSeason stored, not a season number from the seasons table.
   */
  @Override
  public List<Episode> getByTvShowId(final String tvShowId) {
    final String _sql = "SELECT * FROM episodes WHERE tvShow = ? ORDER BY season, number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tvShowId);
    __db.assertNotSuspendingTransaction();
    // Blocking read on the calling thread, guarded against suspending transactions like the other
    // blocking methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      // An unknown or empty tvShowId gives an empty list.
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WatchItem.WatchHistory _tmpWatchHistory;
        if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
            && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
            && _cursor.isNull(_cursorIndexOfDurationMillis)) {
          _tmpWatchHistory = null;
        } else {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        }
        final Episode _item;
        _item = new Episode();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.setTitle(null);
        } else {
          _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _item.setPoster(null);
        } else {
          _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTvShow)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTvShow);
        }
        _item.setTvShow(__converters.toTvShow(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
        }
        _item.setSeason(__converters.toSeason(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
        }
        _item.setReleased(__converters.toCalendar(_tmp_2));
        final boolean _tmpIsWatched;
        _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
        _item.setWatched(_tmpIsWatched);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        _item.setWatchedDate(__converters.toCalendar(_tmp_3));
        _item.setWatchHistory(_tmpWatchHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flow form of getByTvShowId with the same SQL and ordering. The show id is bound once when the
   * Flow is created.
   */
  @Override
  public Flow<List<Episode>> getByTvShowIdAsFlow(final String tvShowId) {
    final String _sql = "SELECT * FROM episodes WHERE tvShow = ? ORDER BY season, number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tvShowId);
    // Any write to episodes triggers a new run, including writes to other shows. The new list may
    // therefore be equal to the previous one.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episodes"}, new Callable<List<Episode>>() {
      @Override
      @NonNull
      public List<Episode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // The mapping matches getByTvShowId, so blocking and Flow readers build identical
          // Episode objects from the same rows.
          final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchItem.WatchHistory _tmpWatchHistory;
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
                && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
                && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            final Episode _item;
            _item = new Episode();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _item.setPoster(null);
            } else {
              _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTvShow);
            }
            _item.setTvShow(__converters.toTvShow(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSeason)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
            }
            _item.setSeason(__converters.toSeason(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
            }
            _item.setReleased(__converters.toCalendar(_tmp_2));
            final boolean _tmpIsWatched;
            _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
            _item.setWatched(_tmpIsWatched);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _item.setWatchedDate(__converters.toCalendar(_tmp_3));
            _item.setWatchHistory(_tmpWatchHistory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query object once the callable is finalized. Until then every re-run
      // uses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits episodes that have an engagement time, most recent first. After resetOtherEpisodes, a
   * show keeps at most the one episode it spared, if that episode had progress.
   */
  @Override
  public Flow<List<Episode>> getWatchingEpisodes() {
    final String _sql = "SELECT * FROM episodes WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC";
    // No parameters, so the query object is acquired with an argument count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episodes"}, new Callable<List<Episode>>() {
      @Override
      @NonNull
      public List<Episode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfTvShow = CursorUtil.getColumnIndexOrThrow(_cursor, "tvShow");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // Rows arrive in descending engagement time, and the list keeps that order.
          final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WatchItem.WatchHistory _tmpWatchHistory;
            // The WHERE clause requires lastEngagementTimeUtcMillis, so this branch never yields
            // null here. Every Episode emitted has a WatchHistory.
            if (_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis)
                && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis)
                && _cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpWatchHistory = null;
            } else {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            }
            final Episode _item;
            _item = new Episode();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.setTitle(null);
            } else {
              _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _item.setPoster(null);
            } else {
              _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTvShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTvShow);
            }
            _item.setTvShow(__converters.toTvShow(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSeason)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSeason);
            }
            _item.setSeason(__converters.toSeason(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfReleased);
            }
            _item.setReleased(__converters.toCalendar(_tmp_2));
            final boolean _tmpIsWatched;
            _tmpIsWatched = _cursor.getInt(_cursorIndexOfIsWatched) != 0;
            _item.setWatched(_tmpIsWatched);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _item.setWatchedDate(__converters.toCalendar(_tmp_3));
            // The history is attached last, after the scalar fields.
            _item.setWatchHistory(_tmpWatchHistory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release-on-finalize rule as the other Flow queries.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: this DAO asks for no externally supplied converter instances, because
   * it constructs its own Converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
