/*
 * Maps TvShow objects to and from rows of the tv_shows SQLite table through Room. Two statement
 * adapters built in the constructor bind an entity's fifteen fields to positional parameters: one
 * set for the insert statement and one for the update statement. The four read methods turn cursor
 * rows back into TvShow objects by looking up the same column names. The blocking writes and the
 * single-row read run on the calling thread. The three Flow-returning queries hand a Callable to
 * CoroutinesRoom, which runs it again whenever the tv_shows table changes, and one Converters
 * instance turns the released Calendar into text and back on every one of these paths.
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
import com.selnelor.streambox.models.TvShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements TvShowDao over a RoomDatabase. The database handle, both adapters and the converter
 * are fixed at construction and reused by every call, so one instance serves any number of reads
 * and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TvShowDao_Impl implements TvShowDao {
  // All statements run against this database: the writes open and close transactions on it, and
  // the Flow queries register table observers through it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binding; insert calls it inside a transaction.
  private final EntityInsertionAdapter<TvShow> __insertionAdapterOfTvShow;

  // Holds the UPDATE OR ABORT statement and its binding; update calls handle on it inside a
  // transaction.
  private final EntityDeletionOrUpdateAdapter<TvShow> __updateAdapterOfTvShow;

  // Both adapters and all four readers use this one instance, so the released column is written
  // with fromCalendar and read with toCalendar of the same converter.
  private final Converters __converters = new Converters();

  public TvShowDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Both adapters take the database so they can compile their statement from createQuery and
    // reuse it for later calls.
    this.__insertionAdapterOfTvShow = new EntityInsertionAdapter<TvShow>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key constraint is deleted
        // and this one is written in its place, so insert doubles as an overwrite. The column
        // order here fixes parameter positions 1 to 15 used in bind.
        return "INSERT OR REPLACE INTO `tv_shows` (`id`,`title`,`subtitle`,`overview`,`runtime`,`trailer`,`quality`,`rating`,`poster`,`banner`,`isSoon`,`releasedEpisodesStatus`,`country`,`released`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TvShow entity) {
        // Id, title and subtitle are bound with no null branch, while each nullable field below
        // binds SQL NULL when its getter returns null.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getSubtitle());
        if (entity.getOverview() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOverview());
        }
        if (entity.getRuntime() == null) {
          statement.bindNull(5);
        } else {
          // Runtime is widened to a long for binding, and the readers read it back with getInt.
          statement.bindLong(5, entity.getRuntime());
        }
        if (entity.getTrailer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTrailer());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getQuality());
        }
        if (entity.getRating() == null) {
          statement.bindNull(8);
        } else {
          // Rating is stored as a REAL through bindDouble and comes back through getDouble.
          statement.bindDouble(8, entity.getRating());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPoster());
        }
        if (entity.getBanner() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBanner());
        }
        // Booleans are stored as 1 for true and 0 for false, since the column holds an integer.
        final int _tmp = entity.isSoon() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getReleasedEpisodesStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getReleasedEpisodesStatus());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCountry());
        }
        // The Calendar is turned into text by the shared converter; a null result from the
        // converter becomes SQL NULL in column 14.
        final String _tmp_1 = __converters.fromCalendar(entity.getReleased());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
      }
    };
    this.__updateAdapterOfTvShow = new EntityDeletionOrUpdateAdapter<TvShow>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT stops this statement and raises an error on a constraint conflict. The
        // sixteenth placeholder, in the WHERE clause, picks the row by id, and because column 1 is
        // set to that same id the row key never changes through this update.
        return "UPDATE OR ABORT `tv_shows` SET `id` = ?,`title` = ?,`subtitle` = ?,`overview` = ?,`runtime` = ?,`trailer` = ?,`quality` = ?,`rating` = ?,`poster` = ?,`banner` = ?,`isSoon` = ?,`releasedEpisodesStatus` = ?,`country` = ?,`released` = ?,`isFavorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TvShow entity) {
        // Positions 1 to 15 match the insert adapter's binding field by field, so a new column has
        // to be added to both adapters at the same position.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getSubtitle());
        if (entity.getOverview() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOverview());
        }
        if (entity.getRuntime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getRuntime());
        }
        if (entity.getTrailer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTrailer());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getQuality());
        }
        if (entity.getRating() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getRating());
        }
        if (entity.getPoster() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPoster());
        }
        if (entity.getBanner() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBanner());
        }
        final int _tmp = entity.isSoon() ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.getReleasedEpisodesStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getReleasedEpisodesStatus());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCountry());
        }
        // Same conversion as in the insert adapter, so an updated row stores released in the same
        // text form as an inserted one.
        final String _tmp_1 = __converters.fromCalendar(entity.getReleased());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        // Binds the WHERE id = ? parameter; if no row has this id, the update changes nothing and
        // raises no error.
        statement.bindString(16, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list means no converter instances have to be supplied to the database for this DAO;
    // __converters is built locally in its field.
    return Collections.emptyList();
  }

  @Override
  public void insert(final TvShow tvShow) {
    // Fails fast when the caller is inside a suspending transaction, where a blocking write like
    // this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // The write runs in its own transaction. setTransactionSuccessful is reached only if insert
    // did not throw, and endTransaction in finally then commits the row, or rolls it back after an
    // exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTvShow.insert(tvShow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final TvShow tvShow) {
    // Runs the default save body held on TvShowDao.DefaultImpls, passing this instance so that
    // body works through this DAO's own methods.
    TvShowDao.DefaultImpls.save(TvShowDao_Impl.this, tvShow);
  }

  @Override
  public void update(final TvShow tvShow) {
    // Same guard as insert: a blocking update must not be called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here, so the caller
      // gets no sign of whether the id existed.
      __updateAdapterOfTvShow.handle(tvShow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TvShow getById(final String id) {
    final String _sql = "SELECT * FROM tv_shows WHERE id = ?";
    // Takes a pooled statement sized for one argument; the finally block below releases it so the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs without a transaction and with no cancellation signal, so it blocks the
    // calling thread until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before any row is read. Each lookup throws if
      // the result lacks that column, so a renamed column fails at once instead of reading the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
      final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
      final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
      final int _cursorIndexOfReleasedEpisodesStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "releasedEpisodesStatus");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final TvShow _result;
      // Only the first row is read. When the id matches nothing, moveToFirst is false and the
      // method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new TvShow();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
        // Each nullable column is checked with isNull first, so a NULL cell becomes a Java null
        // rather than whatever value the typed getter would produce.
        if (_cursor.isNull(_cursorIndexOfOverview)) {
          _result.setOverview(null);
        } else {
          _result.setOverview(_cursor.getString(_cursorIndexOfOverview));
        }
        if (_cursor.isNull(_cursorIndexOfRuntime)) {
          _result.setRuntime(null);
        } else {
          // Runtime is read as an int, matching the nullable integer setter.
          _result.setRuntime(_cursor.getInt(_cursorIndexOfRuntime));
        }
        if (_cursor.isNull(_cursorIndexOfTrailer)) {
          _result.setTrailer(null);
        } else {
          _result.setTrailer(_cursor.getString(_cursorIndexOfTrailer));
        }
        if (_cursor.isNull(_cursorIndexOfQuality)) {
          _result.setQuality(null);
        } else {
          _result.setQuality(_cursor.getString(_cursorIndexOfQuality));
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.setRating(null);
        } else {
          _result.setRating(_cursor.getDouble(_cursorIndexOfRating));
        }
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _result.setPoster(null);
        } else {
          _result.setPoster(_cursor.getString(_cursorIndexOfPoster));
        }
        if (_cursor.isNull(_cursorIndexOfBanner)) {
          _result.setBanner(null);
        } else {
          _result.setBanner(_cursor.getString(_cursorIndexOfBanner));
        }
        final boolean _tmpIsSoon;
        // Any nonzero int reads as true: a stored 1 gives true and a stored 0 gives false.
        _tmpIsSoon = _cursor.getInt(_cursorIndexOfIsSoon) != 0;
        _result.setSoon(_tmpIsSoon);
        if (_cursor.isNull(_cursorIndexOfReleasedEpisodesStatus)) {
          _result.setReleasedEpisodesStatus(null);
        } else {
          _result.setReleasedEpisodesStatus(_cursor.getString(_cursorIndexOfReleasedEpisodesStatus));
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _result.setCountry(null);
        } else {
          _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        }
        // The released text is pulled out first, then converted in one step below.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfReleased)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfReleased);
        }
        // The text, or null, goes to toCalendar; the converter alone decides what a null or
        // unreadable string becomes.
        _result.setReleased(__converters.toCalendar(_tmp));
        final boolean _tmpIsFavorite;
        // Decoded the same way as isSoon: nonzero means favourite.
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        _result.setFavorite(_tmpIsFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally happens both when the mapping
      // succeeds and when it throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<TvShow>> getFavorites() {
    final String _sql = "SELECT * FROM tv_shows WHERE isFavorite = 1";
    // Binds no arguments. A favourite is a row whose isFavorite column holds 1, which is the value
    // both adapters write for true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches the tv_shows table, calls the Callable again after each change to it and
    // emits the new list. The false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tv_shows"}, new Callable<List<TvShow>>() {
      @Override
      @NonNull
      public List<TvShow> call() throws Exception {
        // The same statement is run on every re-query, so it is not released here but only in
        // finalize below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleasedEpisodesStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "releasedEpisodesStatus");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          // The list is sized from the row count up front; with no favourites it stays empty and
          // is still returned, never null.
          final List<TvShow> _result = new ArrayList<TvShow>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, including the first, is visited
          // exactly once.
          while (_cursor.moveToNext()) {
            final TvShow _item;
            _item = new TvShow();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item.setOverview(null);
            } else {
              _item.setOverview(_cursor.getString(_cursorIndexOfOverview));
            }
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _item.setRuntime(null);
            } else {
              _item.setRuntime(_cursor.getInt(_cursorIndexOfRuntime));
            }
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _item.setTrailer(null);
            } else {
              _item.setTrailer(_cursor.getString(_cursorIndexOfTrailer));
            }
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _item.setQuality(null);
            } else {
              _item.setQuality(_cursor.getString(_cursorIndexOfQuality));
            }
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _item.setRating(null);
            } else {
              _item.setRating(_cursor.getDouble(_cursorIndexOfRating));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _item.setPoster(null);
            } else {
              _item.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _item.setBanner(null);
            } else {
              _item.setBanner(_cursor.getString(_cursorIndexOfBanner));
            }
            final boolean _tmpIsSoon;
            _tmpIsSoon = _cursor.getInt(_cursorIndexOfIsSoon) != 0;
            _item.setSoon(_tmpIsSoon);
            if (_cursor.isNull(_cursorIndexOfReleasedEpisodesStatus)) {
              _item.setReleasedEpisodesStatus(null);
            } else {
              _item.setReleasedEpisodesStatus(_cursor.getString(_cursorIndexOfReleasedEpisodesStatus));
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _item.setCountry(null);
            } else {
              _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfReleased);
            }
            // Same null-tolerant hand-off to the converter as in getById.
            _item.setReleased(__converters.toCalendar(_tmp));
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item.setFavorite(_tmpIsFavorite);
            // Rows are added in the order the cursor returns them; with no ORDER BY, that order is
            // whatever SQLite's scan produces.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the pooled statement alive for as long as the Flow may re-run it, and returns it to
      // the pool only when this Callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<TvShow> getByIdAsFlow(final String id) {
    // The id is bound once, when the Flow is built. Every later re-run reuses that binding, so
    // watching a different id needs a new call to this method.
    final String _sql = "SELECT * FROM tv_shows WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Observes the whole tv_shows table, so a change to any row, even one with another id, makes
    // the Flow query and emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tv_shows"}, new Callable<TvShow>() {
      @Override
      @Nullable
      public TvShow call() throws Exception {
        // Runs on the re-query path chosen by createFlow rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleasedEpisodesStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "releasedEpisodesStatus");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final TvShow _result;
          // When no row has the id, the Flow emits null rather than ending, and it can later emit
          // the row once it is inserted.
          if (_cursor.moveToFirst()) {
            _result = new TvShow();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _result.setOverview(null);
            } else {
              _result.setOverview(_cursor.getString(_cursorIndexOfOverview));
            }
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _result.setRuntime(null);
            } else {
              _result.setRuntime(_cursor.getInt(_cursorIndexOfRuntime));
            }
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _result.setTrailer(null);
            } else {
              _result.setTrailer(_cursor.getString(_cursorIndexOfTrailer));
            }
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _result.setQuality(null);
            } else {
              _result.setQuality(_cursor.getString(_cursorIndexOfQuality));
            }
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _result.setRating(null);
            } else {
              _result.setRating(_cursor.getDouble(_cursorIndexOfRating));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _result.setPoster(null);
            } else {
              _result.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _result.setBanner(null);
            } else {
              _result.setBanner(_cursor.getString(_cursorIndexOfBanner));
            }
            final boolean _tmpIsSoon;
            _tmpIsSoon = _cursor.getInt(_cursorIndexOfIsSoon) != 0;
            _result.setSoon(_tmpIsSoon);
            if (_cursor.isNull(_cursorIndexOfReleasedEpisodesStatus)) {
              _result.setReleasedEpisodesStatus(null);
            } else {
              _result.setReleasedEpisodesStatus(_cursor.getString(_cursorIndexOfReleasedEpisodesStatus));
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _result.setCountry(null);
            } else {
              _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfReleased);
            }
            // The released value goes through the same toCalendar call as in the other readers.
            _result.setReleased(__converters.toCalendar(_tmp));
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _result.setFavorite(_tmpIsFavorite);
          } else {
            _result = null;
          }
          // The single TvShow, or null, becomes the next value of the Flow.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Same release-on-finalize rule as getFavorites, since this statement is also reused for
        // every re-run.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TvShow>> getByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one ? per id: three ids give SELECT * FROM tv_shows WHERE id IN (?,?,?) with
    // arguments at positions 1, 2 and 3, and an empty list leaves no placeholders between the
    // parentheses.
    _stringBuilder.append("SELECT * FROM tv_shows WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so it always matches the number of placeholders
    // appended above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound into the statement now, so later changes to the caller's list do not alter the
    // query. A repeated id still yields its row once, because IN only tests membership.
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs the query again after every change to tv_shows, with the ids bound above fixed for the
    // whole life of the Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tv_shows"}, new Callable<List<TvShow>>() {
      @Override
      @NonNull
      public List<TvShow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfOverview = CursorUtil.getColumnIndexOrThrow(_cursor, "overview");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailer = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "isSoon");
          final int _cursorIndexOfReleasedEpisodesStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "releasedEpisodesStatus");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfReleased = CursorUtil.getColumnIndexOrThrow(_cursor, "released");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          // Ids with no row are simply absent, so the list can be shorter than ids, and its order
          // need not follow the order of ids.
          final List<TvShow> _result = new ArrayList<TvShow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TvShow _item_1;
            _item_1 = new TvShow();
            _item_1.setId(_cursor.getString(_cursorIndexOfId));
            _item_1.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item_1.setSubtitle(_cursor.getString(_cursorIndexOfSubtitle));
            if (_cursor.isNull(_cursorIndexOfOverview)) {
              _item_1.setOverview(null);
            } else {
              _item_1.setOverview(_cursor.getString(_cursorIndexOfOverview));
            }
            if (_cursor.isNull(_cursorIndexOfRuntime)) {
              _item_1.setRuntime(null);
            } else {
              _item_1.setRuntime(_cursor.getInt(_cursorIndexOfRuntime));
            }
            if (_cursor.isNull(_cursorIndexOfTrailer)) {
              _item_1.setTrailer(null);
            } else {
              _item_1.setTrailer(_cursor.getString(_cursorIndexOfTrailer));
            }
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _item_1.setQuality(null);
            } else {
              _item_1.setQuality(_cursor.getString(_cursorIndexOfQuality));
            }
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _item_1.setRating(null);
            } else {
              _item_1.setRating(_cursor.getDouble(_cursorIndexOfRating));
            }
            if (_cursor.isNull(_cursorIndexOfPoster)) {
              _item_1.setPoster(null);
            } else {
              _item_1.setPoster(_cursor.getString(_cursorIndexOfPoster));
            }
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _item_1.setBanner(null);
            } else {
              _item_1.setBanner(_cursor.getString(_cursorIndexOfBanner));
            }
            final boolean _tmpIsSoon;
            _tmpIsSoon = _cursor.getInt(_cursorIndexOfIsSoon) != 0;
            _item_1.setSoon(_tmpIsSoon);
            if (_cursor.isNull(_cursorIndexOfReleasedEpisodesStatus)) {
              _item_1.setReleasedEpisodesStatus(null);
            } else {
              _item_1.setReleasedEpisodesStatus(_cursor.getString(_cursorIndexOfReleasedEpisodesStatus));
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _item_1.setCountry(null);
            } else {
              _item_1.setCountry(_cursor.getString(_cursorIndexOfCountry));
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReleased)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReleased);
            }
            // The release date goes through the same converter call as in the other readers, with
            // null passed on unchanged.
            _item_1.setReleased(__converters.toCalendar(_tmp_1));
            final boolean _tmpIsFavorite;
            _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
            _item_1.setFavorite(_tmpIsFavorite);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays open for the next change
          // to tv_shows.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled statement only when this Callable is finalized, because each re-run
        // binds nothing new and reuses it as is.
        _statement.release();
      }
    });
  }
}
