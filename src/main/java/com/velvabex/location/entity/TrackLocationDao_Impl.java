package com.velvabex.location.entity;

import android.database.Cursor;

import androidx.i.f;
import androidx.i.i;
import androidx.i.j;

public final class TrackLocationDao_Impl implements TrackLocationDao {
  private final f __db;

  private final androidx.i.c_2<TrackLocationEntity> __insertionAdapterOfTrackLocationEntity;

  private final j __preparedStmtOfDeleteAll;

  private final j __preparedStmtOfTrimTo;

  private final j __preparedStmtOfDeleteOlderThan;

  public TrackLocationDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackLocationEntity = new androidx.i.c_2<TrackLocationEntity>(__db) {
      @Override
      public String a() {
        return "INSERT OR ABORT INTO `track_location`(`id`,`lat`,`lng`,`accuracy`,`time_created`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(androidx.j.a.f stmt, TrackLocationEntity value) {
        stmt.a(1, value.getId());
        stmt.a(2, value.getLatitude());
        stmt.a(3, value.getLongitude());
        stmt.a(4, value.getAccuracy());
        stmt.a(5, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new j(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM track_location";
        return _query;
      }
    };
    this.__preparedStmtOfTrimTo = new j(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM track_location where id not in (select t.id from track_location t order by t.id desc limit ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new j(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM track_location where time_created < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TrackLocationEntity trackLocation) {
    __db.f();
    try {
      __insertionAdapterOfTrackLocationEntity.a(trackLocation);
      __db.i();
    } finally {
      __db.g();
    }
  }

  @Override
  public void trimTo(int expectedSize) {
    final androidx.j.a.f _stmt = __preparedStmtOfTrimTo.c();
    __db.f();
    try {
      _stmt.a(1, (long) expectedSize);
      _stmt.a();
      __db.i();
    } finally {
      __db.g();
      __preparedStmtOfTrimTo.a(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(long expectedTime) {
    final androidx.j.a.f _stmt = __preparedStmtOfDeleteOlderThan.c();
    __db.f();
    try {
      _stmt.a(1, expectedTime);
      _stmt.a();
      __db.i();
    } finally {
      __db.g();
      __preparedStmtOfDeleteOlderThan.a(_stmt);
    }
  }

  @Override
  public TrackLocationEntity getLatest() {
    final String _sql = "SELECT t.* FROM track_location t order by t.id desc LIMIT 1";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("time_created");
      final TrackLocationEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new TrackLocationEntity();
        final int _tmpId;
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
      _cursor.close();
      _statement.a();
    }
  }
}
