/*
 * Room DAO over the seasons table. The constructor builds an insertion adapter that maps Season
 * fields onto an INSERT OR REPLACE statement. insert runs that adapter inside a transaction, and
 * getById builds a Season from the first matching row. No type converters are needed because every
 * column is a plain string or integer.
 */
package com.selnelor.streambox.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnelor.streambox.models.Season;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the seasons table, hand-written in the shape of the other DAO Impls.
 */
public final class SeasonDao_Impl implements SeasonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Season> __insertionAdapterOfSeason;

  public SeasonDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeason = new EntityInsertionAdapter<Season>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `seasons` (`id`,`number`,`title`,`poster`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Season entity) {
        // id is bound without a null check, so it must be non-null. number is bound as a long;
        // title and poster are bound as NULL when absent.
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
      }
    };
  }

  @Override
  public void insert(final Season season) {
    // Checks that no suspending transaction is active, because this blocking call would run
    // outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The transaction makes the REPLACE's delete and insert one step; endTransaction in finally
    // rolls back if the insert throws.
    try {
      __insertionAdapterOfSeason.insert(season);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Season getById(final String id) {
    final String _sql = "SELECT * FROM seasons WHERE id = ?";
    // The query object comes from Room's shared pool and goes back to it through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final Season _result;
      // id is the primary key, so there is at most one row; getInt narrows the stored INTEGER to
      // int.
      if (_cursor.moveToFirst()) {
        _result = new Season();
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
      } else {
        // No row means the id is unknown, and null is returned.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
