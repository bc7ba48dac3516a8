package com.velvabex.location.db;

import androidx.i.f;
import androidx.i.h;

import com.velvabex.location.entity.TrackLocationDao;
import com.velvabex.location.entity.TrackLocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class LocationDatabase_Impl extends LocationDatabase {
  private volatile TrackLocationDao _locationDao;

  @Override
  protected androidx.j.a.c_2 b(androidx.i.a_2 configuration) {
    final h _openCallback = new h(configuration, new h.a_2(1) {
      @Override
      public void b(androidx.j.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `track_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `accuracy` REAL NOT NULL, `time_created` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b6a1b71c4c00e1a037da487d52f515c\")");
      }

      @Override
      public void a(androidx.j.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `track_location`");
      }

      @Override
      protected void d(androidx.j.a.b_2 _db) {
        if (LocationDatabase_Impl.this.c != null) {
          int _size = LocationDatabase_Impl.this.c.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f.b_2) LocationDatabase_Impl.this.c.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(androidx.j.a.b_2 _db) {
        LocationDatabase_Impl.this.a = _db;
        LocationDatabase_Impl.this.a(_db);
        if (LocationDatabase_Impl.this.c != null) {
          int _size = LocationDatabase_Impl.this.c.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f.b_2) LocationDatabase_Impl.this.c.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(androidx.j.a.b_2 _db) {
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsTrackLocation = new HashMap<String, androidx.i.b.a_2.a_3>(5);
        _columnsTrackLocation.put("id", new androidx.i.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsTrackLocation.put("lat", new androidx.i.b.a_2.a_3("lat", "REAL", true, 0));
        _columnsTrackLocation.put("lng", new androidx.i.b.a_2.a_3("lng", "REAL", true, 0));
        _columnsTrackLocation.put("accuracy", new androidx.i.b.a_2.a_3("accuracy", "REAL", true, 0));
        _columnsTrackLocation.put("time_created", new androidx.i.b.a_2.a_3("time_created", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b_2> _foreignKeysTrackLocation = new HashSet<androidx.i.b.a_2.b_2>(0);
        final HashSet<androidx.i.b.a_2.d> _indicesTrackLocation = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoTrackLocation = new androidx.i.b.a_2("track_location", _columnsTrackLocation, _foreignKeysTrackLocation, _indicesTrackLocation);
        final androidx.i.b.a_2 _existingTrackLocation = androidx.i.b.a_2.a(_db, "track_location");
        if (!_infoTrackLocation.equals(_existingTrackLocation)) {
          throw new IllegalStateException("Migration didn't properly handle track_location(com.velvabex.location.entity.TrackLocationEntity).\n"
                  + " Expected:\n" + _infoTrackLocation + "\n"
                  + " Found:\n" + _existingTrackLocation);
        }
      }
    }, "4b6a1b71c4c00e1a037da487d52f515c", "f022cc0a6762795fc8ef1e6306fa0183");
    final androidx.j.a.c_2.b_2 _sqliteConfig = androidx.j.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.j.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.i.d c() {
    return new androidx.i.d(this, "track_location");
  }

  @Override
  public TrackLocationDao trackLocationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new TrackLocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
