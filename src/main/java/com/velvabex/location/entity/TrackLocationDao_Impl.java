/*
 * Implements the DAO with SQL on track_location through a given RoomDatabase. Each write runs in
 * its own transaction. Delete statements are SharedSQLiteStatement objects compiled once and
 * reused through acquire and release. Release happens in finally after the transaction ends, so a
 * failed statement still goes back for reuse. getLatest maps the row with the highest id into a
 * TrackLocationEntity, or returns null when the table is empty.
 */
package com.velvabex.location.entity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TrackLocationDao_Impl implements TrackLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackLocationEntity> __insertionAdapterOfTrackLocationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfTrimTo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public TrackLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackLocationEntity = new EntityInsertionAdapter<TrackLocationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next id. A nonzero id is
        // inserted as given, and OR ABORT makes a duplicate id fail the insert.
        return "INSERT OR ABORT INTO `track_location`(`id`,`lat`,`lng`,`accuracy`,`time_created`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackLocationEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        // The float accuracy widens to double for the REAL column.
        stmt.bindDouble(4, value.getAccuracy());
        stmt.bindLong(5, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM track_location";
        return _query;
      }
    };
    this.__preparedStmtOfTrimTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps the rows with the N largest ids, which are the N newest since ids only rise.
        // Example: ids 1–10 with trimTo(3) keeps 8, 9 and 10. A limit of 0 deletes every row; a
        // negative limit means no limit in SQLite, so nothing is deleted.
        final String _query = "DELETE FROM track_location where id not in (select t.id from track_location t order by t.id desc limit ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than, so a row stamped exactly at the cutoff stays.
        final String _query = "DELETE FROM track_location where time_created < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TrackLocationEntity trackLocation) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackLocationEntity.insert(trackLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void trimTo(int expectedSize) {
    // The acquired statement must be released in finally, or later trimTo calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimTo.acquire();
    __db.beginTransaction();
    try {
      // The int widens to long because SQLite binds integers as 64-bit.
      _stmt.bindLong(1, (long) expectedSize);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTrimTo.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(long expectedTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, expectedTime);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public TrackLocationEntity getLatest() {
    final String _sql = "SELECT t.* FROM track_location t order by t.id desc LIMIT 1";
    // The query takes no bound arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if a column is missing rather than reading a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_created");
      final TrackLocationEntity _result;
      // An empty table gives no first row, so the result is null.
      if(_cursor.moveToFirst()) {
        _result = new TrackLocationEntity();
        final int _tmpId;
        // The id is read as an int even though the column is a 64-bit INTEGER.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        _result.setAccuracy(_tmpAccuracy);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool on every path, including an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }
}
