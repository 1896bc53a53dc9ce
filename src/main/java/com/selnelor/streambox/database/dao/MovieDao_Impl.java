/*
 * Stores Movie objects in the `movies` SQLite table through Room and reads them back, turning each
 * Movie field into one column and each column back into a field. Writes pass through two statement
 * adapters built once in the constructor, an insert that replaces any conflicting row and an
 * update keyed by id, and each write runs inside its own transaction on the shared RoomDatabase.
 * Reads either run once and block the caller, as for a single lookup, or return a Flow that
 * re-runs its query whenever Room reports the `movies` table changed. Calendar fields are turned
 * into text on the way in and parsed back on the way out by one shared Converters instance. The
 * three watch-history values are flattened into three columns and rebuilt into one nested object
 * on every read path.
 */
package com.selnelor.streambox.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnelor.streambox.database.Converters;
import com.selnelor.streambox.models.Movie;
import com.selnelor.streambox.models.WatchItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements every MovieDao operation against the shared database handle; each read method repeats
 * the same cursor-to-Movie mapping, so a new or renamed column has to be added to both adapters
 * and to all five mapping blocks below, in matching order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieDao_Impl implements MovieDao {
  // Database handle shared by every operation: it opens transactions for writes, runs the cursors
  // for reads, and tracks table changes that make the Flows re-query.
  private final RoomDatabase __db;

  // Statement adapter for insert(); its SQL uses INSERT OR REPLACE, so saving a Movie whose row
  // already exists removes the old row and writes the new one instead of failing on the conflict.
  private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

  // One Converters instance serves both directions: fromCalendar when binding `released` and
  // `watchedDate`, toCalendar when reading them; a null text result from fromCalendar is stored as
  // SQL NULL.
  private final Converters __converters = new Converters();

  // Statement adapter for update(); it rewrites every column of the row whose id equals the
  // Movie's id and never inserts a missing row.
  private final EntityDeletionOrUpdateAdapter<Movie> __updateAdapterOfMovie;

  // Builds the two write adapters over the given database; no SQL runs here, and each adapter
  // prepares its statement later when first used.
  public MovieDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Twenty-one columns and twenty-one placeholders; the bind method below must fill index 1
        // for `id` through index 21 for `durationMillis` in exactly this column order, or values
        // land in the wrong columns.
        return "INSERT OR REPLACE INTO `movies` (`id`,`idExt`,`title`,`subtitle`,`overview`,`runtime`,`runtimeText`,`trailer`,`quality`,`rating`,`poster`,`banner`,`country`,`isSoon`,`released`,`isFavorite`,`isWatched`,`watchedDate`,`lastEngagementTimeUtcMillis`,`lastPlaybackPositionMillis`,`durationMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Movie into the prepared statement, index by index; a nullable field becomes SQL
      // NULL when absent, while primitive flags are always written.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Movie entity) {
        // Id, title and subtitle are bound with bindString and no null check, so a Movie must
        // carry non-null values for all three before it is saved.
        statement.bindString(1, entity.getId());
        // Pattern for every nullable text column: a null field binds SQL NULL, otherwise the
        // string itself, so an absent value is stored as NULL rather than as empty text.
        if (entity.getIdExt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdExt());
        }
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getSubtitle());
        if (entity.getOverview() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOverview());
        }
        // Runtime is a nullable Integer widened to long for bindLong; reading narrows it back with
        // getInt, so e.g. 142 round-trips as 142.
        if (entity.getRuntime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRuntime());
        }
        if (entity.getRuntimeText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRuntimeText());
        }
        if (entity.getTrailer() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTrailer());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getQuality());
        }
        // Rating is a nullable Double bound as a REAL; reading uses getDouble, so a stored 7.5
        // comes back as 7.5 and a missing rating stays null.
        if (entity.getRating() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getRating());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPoster());
        }
        if (entity.getBanner() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBanner());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCountry());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0; the read paths
        // treat any nonzero value as true, and getFavorites matches on the literal 1.
        final int _tmp = entity.isSoon() ? 1 : 0;
        statement.bindLong(14, _tmp);
        // The release date goes through the converter first; when that returns null, for example
        // for a null Calendar, the column gets SQL NULL instead of a string.
        final String _tmp_1 = __converters.fromCalendar(entity.getReleased());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        // Favorite and watched flags follow the same 1/0 rule as isSoon, at indexes 16 and 17.
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.isWatched() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        // Watched date is converted the same way as the release date and stored at index 18.
        final String _tmp_4 = __converters.fromCalendar(entity.getWatchedDate());
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_4);
        }
        // Watch history is one nested object spread over columns 19 to 21; when the Movie has no
        // history all three columns get NULL, which is what the read paths test to decide whether
        // to rebuild the object.
        final WatchItem.WatchHistory _tmpWatchHistory = entity.getWatchHistory();
        if (_tmpWatchHistory != null) {
          // With a history present all three longs are written, so a history of (1000, 300, 6000)
          // stores 1000, 300 and 6000 at indexes 19, 20 and 21.
          statement.bindLong(19, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(20, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(21, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
      }
    };
    // Update adapter: binds the same twenty-one values as the insert adapter, then the id once
    // more for the WHERE clause; UPDATE OR ABORT makes a constraint violation fail the statement
    // and throw instead of silently replacing.
    this.__updateAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Twenty-two placeholders: twenty-one SET values followed by the id in WHERE; because both
        // id slots receive the same entity id, the row keeps its key and only its other columns
        // change.
        return "UPDATE OR ABORT `movies` SET `id` = ?,`idExt` = ?,`title` = ?,`subtitle` = ?,`overview` = ?,`runtime` = ?,`runtimeText` = ?,`trailer` = ?,`quality` = ?,`rating` = ?,`poster` = ?,`banner` = ?,`country` = ?,`isSoon` = ?,`released` = ?,`isFavorite` = ?,`isWatched` = ?,`watchedDate` = ?,`lastEngagementTimeUtcMillis` = ?,`lastPlaybackPositionMillis` = ?,`durationMillis` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Movie entity) {
        // Bindings 1 to 21 mirror the insertion adapter one for one; a column change must be made
        // in both bind methods and both SQL strings together.
        statement.bindString(1, entity.getId());
        if (entity.getIdExt() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getIdExt());
        }
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getSubtitle());
        if (entity.getOverview() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOverview());
        }
        if (entity.getRuntime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getRuntime());
        }
        if (entity.getRuntimeText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRuntimeText());
        }
        if (entity.getTrailer() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTrailer());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getQuality());
        }
        if (entity.getRating() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getRating());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPoster());
        }
        if (entity.getBanner() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBanner());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCountry());
        }
        // Same 1/0 encoding of the three flags as on insert, so an update never leaves a flag in a
        // different form than an insert would.
        final int _tmp = entity.isSoon() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final String _tmp_1 = __converters.fromCalendar(entity.getReleased());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.isWatched() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        final String _tmp_4 = __converters.fromCalendar(entity.getWatchedDate());
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_4);
        }
        // Clearing the history on a Movie and updating it writes NULL into all three history
        // columns, and later reads then return the Movie with no history.
        final WatchItem.WatchHistory _tmpWatchHistory = entity.getWatchHistory();
        if (_tmpWatchHistory != null) {
          statement.bindLong(19, _tmpWatchHistory.getLastEngagementTimeUtcMillis());
          statement.bindLong(20, _tmpWatchHistory.getLastPlaybackPositionMillis());
          statement.bindLong(21, _tmpWatchHistory.getDurationMillis());
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // Index 22 is the WHERE id; if no row has this id the statement changes nothing, and
        // because the count from handle is discarded, update() then returns without any sign of
        // it.
        statement.bindString(22, entity.getId());
      }
    };
  }

  // Forwards to the default body declared on the MovieDao interface, passing this instance so
  // every DAO call that body makes runs against this implementation.
  @Override
  public void save(final Movie movie) {
    MovieDao.DefaultImpls.save(MovieDao_Impl.this, movie);
  }

  // Writes one Movie with insert-or-replace semantics inside a transaction; blocking, so it must
  // not run on a thread that is inside a suspending Room transaction.
  @Override
  public void insert(final Movie movie) {
    // Throws if the calling thread is inside a transaction that a suspending call opened, since a
    // blocking transaction here would not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, so endTransaction in finally
    // rolls the write back and the exception reaches the caller.
    try {
      __insertionAdapterOfMovie.insert(movie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that shares the Movie's id, in its own transaction; nothing is
  // inserted when the id is absent.
  @Override
  public void update(final Movie movie) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Same commit-or-roll-back shape as insert: only a handle call that returns normally reaches
    // setTransactionSuccessful.
    try {
      __updateAdapterOfMovie.handle(movie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking single lookup: returns a fully mapped Movie for the first row whose id matches, or
  // null when none does.
  @Override
  public Movie getById(final String id) {
    final String _sql = "SELECT * FROM movies WHERE id = ?";
    // Takes a query object from Room's pool sized for one argument; it must go back through
    // release, which the finally block does on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread without copying the cursor and with no cancellation
    // signal; the cursor is closed in finally even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before rows are read, so `SELECT *` column
      // order does not matter; a missing column throws an IllegalArgumentException before any
      // field is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "idExt");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfRuntimeText = CursorUtil.getColumnIndexOrThrow(_cursor, "runtimeText");
      final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
      final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
      final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
      final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
      final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
      final Movie _result;
      // An empty result leaves moveToFirst false and the method returns null; when several rows
      // match, only the first is mapped.
      if (_cursor.moveToFirst()) {
        final WatchItem.WatchHistory _tmpWatchHistory;
        // History is rebuilt unless all three columns are NULL; if only some are NULL, getLong
        // returns 0 for those, so stored values (1000, NULL, NULL) produce a history of (1000, 0,
        // 0).
        if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
          final long _tmpLastEngagementTimeUtcMillis;
          _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
          final long _tmpLastPlaybackPositionMillis;
          _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
          final long _tmpDurationMillis;
          _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
          _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
        } else {
          _tmpWatchHistory = null;
        }
        // The Movie is built with its no-argument constructor and filled through setters one
        // column at a time; the history built above is attached last.
        _result = new Movie();
        final String _tmpId;
        // Id, title and subtitle are read without a NULL check, matching the way the adapters bind
        // them as required strings.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpIdExt;
        // Nullable text columns map back to null when the column is NULL and to the stored string
        // otherwise, undoing the insert-side pattern.
        if (_cursor.isNull(_cursorIndexOfIdExt)) {
          _tmpIdExt = null;
        } else {
          _tmpIdExt = _cursor.getString(_cursorIndexOfIdExt);
        }
        _result.setIdExt(_tmpIdExt);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        _result.setSubtitle(_tmpSubtitle);
        final String _tmpOverview;
        if (_cursor.isNull(_cursorIndexOfOverview)) {
          _tmpOverview = null;
        } else {
          _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
        }
        _result.setOverview(_tmpOverview);
        final Integer _tmpRuntime;
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _tmpRuntime = null;
        } else {
          // Runtime is read with getInt into a boxed Integer, so it stays null for NULL and
          // otherwise narrows the stored integer to int.
          _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
        }
        _result.setRuntime(_tmpRuntime);
        final String _tmpRuntimeText;
        if (_cursor.isNull(_cursorIndexOfRuntimeText)) {
          _tmpRuntimeText = null;
        } else {
          _tmpRuntimeText = _cursor.getString(_cursorIndexOfRuntimeText);
        }
        _result.setRuntimeText(_tmpRuntimeText);
        final String _tmpTrailer;
        if (_cursor.isNull(_cursorIndexOfTrailer)) {
          _tmpTrailer = null;
        } else {
          _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
        }
        _result.setTrailer(_tmpTrailer);
        final String _tmpQuality;
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _tmpQuality = null;
        } else {
          _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        }
        _result.setQuality(_tmpQuality);
        final Double _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        }
        _result.setRating(_tmpRating);
        final String _tmpPoster;
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _tmpPoster = null;
        } else {
          _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
        }
        _result.setPoster(_tmpPoster);
        final String _tmpBanner;
        if (_cursor.isNull(_cursorIndexOfBanner)) {
          _tmpBanner = null;
        } else {
          _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
        }
        _result.setBanner(_tmpBanner);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _result.setCountry(_tmpCountry);
        final boolean _tmpIsSoon;
        final int _tmp;
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and a stray 2 would
        // also give true.
        _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
        _tmpIsSoon = _tmp != 0;
        _result.setSoon(_tmpIsSoon);
        final Calendar _tmpReleased;
        final String _tmp_1;
        // A NULL release date passes null to toCalendar; whatever the converter returns for null,
        // that is what the Movie receives.
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReleased);
        }
        _tmpReleased = __converters.toCalendar(_tmp_1);
        _result.setReleased(_tmpReleased);
        final boolean _tmpIsFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp_2 != 0;
        _result.setFavorite(_tmpIsFavorite);
        final boolean _tmpIsWatched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
        _tmpIsWatched = _tmp_3 != 0;
        _result.setWatched(_tmpIsWatched);
        final Calendar _tmpWatchedDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
        }
        // Watched date is parsed by the same converter call as the release date.
        _tmpWatchedDate = __converters.toCalendar(_tmp_4);
        _result.setWatchedDate(_tmpWatchedDate);
        _result.setWatchHistory(_tmpWatchHistory);
      } else {
        _result = null;
      }
      // The Movie or null is returned while the finally block still runs, so the cursor is closed
      // and the query object released before the caller sees the result.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable form of getById: emits the mapped Movie, or null when no row has the id, once on
  // collection and again each time the `movies` table is reported changed.
  @Override
  public Flow<Movie> getByIdAsFlow(final String id) {
    final String _sql = "SELECT * FROM movies WHERE id = ?";
    // The query object is acquired and bound once, here, and reused by every re-run of the
    // callable below; it is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The table array names what Room watches: any write that touches `movies`, even to another
    // row, makes the callable run again and emit a fresh value; false means the query is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<Movie>() {
      @Override
      @Nullable
      public Movie call() throws Exception {
        // Each emission opens a new cursor over the same bound statement, so an updated row yields
        // a new Movie object rather than a changed old one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "idExt");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfRuntimeText = CursorUtil.getColumnIndexOrThrow(_cursor, "runtimeText");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final Movie _result;
          // Same first-row rule as getById: no match emits null, and extra matches are ignored.
          if (_cursor.moveToFirst()) {
            final WatchItem.WatchHistory _tmpWatchHistory;
            // Same partial-NULL rule for history as in getById: only three NULL columns give a
            // null history.
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            _result = new Movie();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpIdExt;
            if (_cursor.isNull(_cursorIndexOfIdExt)) {
              _tmpIdExt = null;
            } else {
              _tmpIdExt = _cursor.getString(_cursorIndexOfIdExt);
            }
            _result.setIdExt(_tmpIdExt);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _result.setSubtitle(_tmpSubtitle);
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _result.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _result.setRuntime(_tmpRuntime);
            final String _tmpRuntimeText;
            if (_cursor.isNull(_cursorIndexOfRuntimeText)) {
              _tmpRuntimeText = null;
            } else {
              _tmpRuntimeText = _cursor.getString(_cursorIndexOfRuntimeText);
            }
            _result.setRuntimeText(_tmpRuntimeText);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _result.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _result.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _result.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _result.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _result.setBanner(_tmpBanner);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _result.setCountry(_tmpCountry);
            final boolean _tmpIsSoon;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
            _tmpIsSoon = _tmp != 0;
            _result.setSoon(_tmpIsSoon);
            final Calendar _tmpReleased;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_1);
            _result.setReleased(_tmpReleased);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            _result.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_3 != 0;
            _result.setWatched(_tmpIsWatched);
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            _result.setWatchedDate(_tmpWatchedDate);
            _result.setWatchHistory(_tmpWatchHistory);
          } else {
            _result = null;
          }
          // The result is returned to Room's flow, which delivers it to the collector.
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays alive because later
          // invalidations reuse it.
          _cursor.close();
        }
      }

      // Returns the shared query object to the pool once the callable is garbage collected; no
      // other code path releases it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Observes all movies whose id is in the given list; the SQL is built at call time because the
  // number of placeholders depends on the list length.
  @Override
  public Flow<List<Movie>> getByIds(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM movies WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id, comma-separated: three ids give `IN (?,?,?)`; with an empty list
    // nothing is appended and no argument is bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments precede the list, so the argument count equals the number of ids, and
    // binding starts at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind in list order at 1, 2, 3 and so on; a duplicate id takes two slots but can match
    // its row only once, so the result holds each stored movie at most once.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // Like getByIdAsFlow, the whole list is re-queried and re-emitted whenever `movies` changes,
    // with the same statement bound once above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<List<Movie>>() {
      @Override
      @NonNull
      public List<Movie> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "idExt");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfRuntimeText = CursorUtil.getColumnIndexOrThrow(_cursor, "runtimeText");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // The list is presized to the cursor's row count; the query has no ORDER BY, so the
          // order of movies need not follow the order of the ids passed in.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          // Starting before the first row, moveToNext visits every row once; no match yields an
          // empty list, never null.
          while (_cursor.moveToNext()) {
            final Movie _item_1;
            final WatchItem.WatchHistory _tmpWatchHistory;
            // History decision per row, identical to the single-row paths: all three columns NULL
            // means no history.
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            // A new Movie per row, so later emissions never share objects with earlier ones.
            _item_1 = new Movie();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final String _tmpIdExt;
            if (_cursor.isNull(_cursorIndexOfIdExt)) {
              _tmpIdExt = null;
            } else {
              _tmpIdExt = _cursor.getString(_cursorIndexOfIdExt);
            }
            _item_1.setIdExt(_tmpIdExt);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item_1.setSubtitle(_tmpSubtitle);
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _item_1.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _item_1.setRuntime(_tmpRuntime);
            final String _tmpRuntimeText;
            if (_cursor.isNull(_cursorIndexOfRuntimeText)) {
              _tmpRuntimeText = null;
            } else {
              _tmpRuntimeText = _cursor.getString(_cursorIndexOfRuntimeText);
            }
            _item_1.setRuntimeText(_tmpRuntimeText);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _item_1.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item_1.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _item_1.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _item_1.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item_1.setBanner(_tmpBanner);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _item_1.setCountry(_tmpCountry);
            final boolean _tmpIsSoon;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
            _tmpIsSoon = _tmp != 0;
            _item_1.setSoon(_tmpIsSoon);
            final Calendar _tmpReleased;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_1);
            _item_1.setReleased(_tmpReleased);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            _item_1.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_3 != 0;
            _item_1.setWatched(_tmpIsWatched);
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            _item_1.setWatchedDate(_tmpWatchedDate);
            _item_1.setWatchHistory(_tmpWatchHistory);
            // Rows are appended in cursor order, one Movie per row.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor closes after each run; the statement survives for the next invalidation and
          // is released only in finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the movies that have an engagement time, most recent first, re-emitting the list each
  // time `movies` changes.
  @Override
  public Flow<List<Movie>> getWatchingMovies() {
    // Rows with NULL engagement time are left out; DESC puts larger times first, so rows at 900
    // and 500 come out as 900 then 500.
    final String _sql = "SELECT * FROM movies WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC";
    // No argument to bind, so the query object is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<List<Movie>>() {
      @Override
      @NonNull
      public List<Movie> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "idExt");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfRuntimeText = CursorUtil.getColumnIndexOrThrow(_cursor, "runtimeText");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // Presized list; an empty table or no engaged rows gives an empty list.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Movie _item;
            final WatchItem.WatchHistory _tmpWatchHistory;
            // Because the WHERE clause rejects a NULL engagement time, this test never finds all
            // three columns NULL, so every movie here gets a non-null history; its other two
            // values read as 0 if stored as NULL.
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            // Mapping from here on matches the other read paths column for column.
            _item = new Movie();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpIdExt;
            if (_cursor.isNull(_cursorIndexOfIdExt)) {
              _tmpIdExt = null;
            } else {
              _tmpIdExt = _cursor.getString(_cursorIndexOfIdExt);
            }
            _item.setIdExt(_tmpIdExt);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.setSubtitle(_tmpSubtitle);
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _item.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _item.setRuntime(_tmpRuntime);
            final String _tmpRuntimeText;
            if (_cursor.isNull(_cursorIndexOfRuntimeText)) {
              _tmpRuntimeText = null;
            } else {
              _tmpRuntimeText = _cursor.getString(_cursorIndexOfRuntimeText);
            }
            _item.setRuntimeText(_tmpRuntimeText);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _item.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _item.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _item.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item.setBanner(_tmpBanner);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _item.setCountry(_tmpCountry);
            final boolean _tmpIsSoon;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
            _tmpIsSoon = _tmp != 0;
            _item.setSoon(_tmpIsSoon);
            final Calendar _tmpReleased;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_1);
            _item.setReleased(_tmpReleased);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_3 != 0;
            _item.setWatched(_tmpIsWatched);
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            _item.setWatchedDate(_tmpWatchedDate);
            _item.setWatchHistory(_tmpWatchHistory);
            // The order set by ORDER BY is kept because rows are appended as the cursor yields
            // them.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed per run; the zero-argument statement is released in finalize, like the
          // other Flow methods.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Observes movies whose favorite flag is stored as 1, which is how both adapters write a true
  // isFavorite.
  @Override
  public Flow<List<Movie>> getFavorites() {
    // The match is on the literal 1 rather than nonzero, so it relies on the adapters' 1/0
    // encoding; the result has no ORDER BY, so row order is left to SQLite.
    final String _sql = "SELECT * FROM movies WHERE isFavorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"movies"}, new Callable<List<Movie>>() {
      @Override
      @NonNull
      public List<Movie> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "idExt");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfRuntimeText = CursorUtil.getColumnIndexOrThrow(_cursor, "runtimeText");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "isWatched");
          final int _cursorIndexOfWatchedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedDate");
          final int _cursorIndexOfLastEngagementTimeUtcMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEngagementTimeUtcMillis");
          final int _cursorIndexOfLastPlaybackPositionMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlaybackPositionMillis");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          // Empty list, not null, when no movie is a favorite.
          final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Movie _item;
            final WatchItem.WatchHistory _tmpWatchHistory;
            // Same history rule as every other read path: rebuilt unless all three columns are
            // NULL.
            if (!(_cursor.isNull(_cursorIndexOfLastEngagementTimeUtcMillis) && _cursor.isNull(_cursorIndexOfLastPlaybackPositionMillis) && _cursor.isNull(_cursorIndexOfDurationMillis))) {
              final long _tmpLastEngagementTimeUtcMillis;
              _tmpLastEngagementTimeUtcMillis = _cursor.getLong(_cursorIndexOfLastEngagementTimeUtcMillis);
              final long _tmpLastPlaybackPositionMillis;
              _tmpLastPlaybackPositionMillis = _cursor.getLong(_cursorIndexOfLastPlaybackPositionMillis);
              final long _tmpDurationMillis;
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
              _tmpWatchHistory = new WatchItem.WatchHistory(_tmpLastEngagementTimeUtcMillis,_tmpLastPlaybackPositionMillis,_tmpDurationMillis);
            } else {
              _tmpWatchHistory = null;
            }
            _item = new Movie();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpIdExt;
            if (_cursor.isNull(_cursorIndexOfIdExt)) {
              _tmpIdExt = null;
            } else {
              _tmpIdExt = _cursor.getString(_cursorIndexOfIdExt);
            }
            _item.setIdExt(_tmpIdExt);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            _item.setSubtitle(_tmpSubtitle);
            final String _tmpOverview;
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _tmpOverview = null;
            } else {
              _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            }
            _item.setOverview(_tmpOverview);
            final Integer _tmpRuntime;
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _tmpRuntime = null;
            } else {
              _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            }
            _item.setRuntime(_tmpRuntime);
            final String _tmpRuntimeText;
            if (_cursor.isNull(_cursorIndexOfRuntimeText)) {
              _tmpRuntimeText = null;
            } else {
              _tmpRuntimeText = _cursor.getString(_cursorIndexOfRuntimeText);
            }
            _item.setRuntimeText(_tmpRuntimeText);
            final String _tmpTrailer;
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _tmpTrailer = null;
            } else {
              _tmpTrailer = _cursor.getString(_cursorIndexOfTrailer);
            }
            _item.setTrailer(_tmpTrailer);
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            _item.setQuality(_tmpQuality);
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            _item.setRating(_tmpRating);
            final String _tmpPoster;
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _tmpPoster = null;
            } else {
              _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
            }
            _item.setPoster(_tmpPoster);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item.setBanner(_tmpBanner);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _item.setCountry(_tmpCountry);
            final boolean _tmpIsSoon;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
            _tmpIsSoon = _tmp != 0;
            _item.setSoon(_tmpIsSoon);
            final Calendar _tmpReleased;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReleased);
            }
            _tmpReleased = __converters.toCalendar(_tmp_1);
            _item.setReleased(_tmpReleased);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            // The flag read here is true for every row returned, since only rows storing 1 pass
            // the WHERE clause.
            _item.setFavorite(_tmpIsFavorite);
            final boolean _tmpIsWatched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWatched);
            _tmpIsWatched = _tmp_3 != 0;
            _item.setWatched(_tmpIsWatched);
            final Calendar _tmpWatchedDate;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWatchedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWatchedDate);
            }
            _tmpWatchedDate = __converters.toCalendar(_tmp_4);
            _item.setWatchedDate(_tmpWatchedDate);
            _item.setWatchHistory(_tmpWatchHistory);
            _result.add(_item);
          }
          // The finished list goes to the collector; a later change to `movies` triggers a new
          // query and a new list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query object once the callable is collected, as in the other Flow
      // methods.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that no converter must be supplied from outside: this class creates its own Converters
  // instance in a field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
