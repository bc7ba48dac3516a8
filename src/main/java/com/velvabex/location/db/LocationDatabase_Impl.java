/*
 * Concrete Room database that opens SQLite with a version-1 schema of one table, track_location.
 * The table is created on first open and its shape is checked against the expected columns during
 * migration validation. The invalidation tracker watches that table. The DAO is built once per
 * database object on first request and shared afterwards. clearAllTables deletes every row in a
 * transaction, then checkpoints the write-ahead log and vacuums.
 */
package com.velvabex.location.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velvabex.location.entity.TrackLocationDao;
import com.velvabex.location.entity.TrackLocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class LocationDatabase_Impl extends LocationDatabase {
  /**
   * volatile so the double-checked creation in trackLocationDao publishes a fully built DAO to
   * other threads.
   */
  private volatile TrackLocationDao _locationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the identity hash stored in room_master_table with the hash strings
    // passed after this delegate when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids rising and never reuses deleted ones, which trimTo and getLatest
        // depend on when they order rows by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `accuracy` REAL NOT NULL, `time_created` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash. It must equal the first hash string given to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4b6a1b71c4c00e1a037da487d52f515c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `track_location`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (LocationDatabase_Impl.this.mCallbacks != null) {
          int _size = LocationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) LocationDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker and callbacks run, so both can
        // use it.
        LocationDatabase_Impl.this.mDatabase = _db;
        LocationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (LocationDatabase_Impl.this.mCallbacks != null) {
          int _size = LocationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) LocationDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: every column NOT NULL, only id as the primary key at position 1, and no
        // foreign keys or indices. Any difference, such as an added column, makes equals fail and
        // the open throw.
        final HashMap<String, TableInfo.Column> _columnsTrackLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsTrackLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrackLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsTrackLocation.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsTrackLocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsTrackLocation.put("time_created", new TableInfo.Column("time_created", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackLocation = new TableInfo("track_location", _columnsTrackLocation, _foreignKeysTrackLocation, _indicesTrackLocation);
        final TableInfo _existingTrackLocation = TableInfo.read(_db, "track_location");
        if (!_infoTrackLocation.equals(_existingTrackLocation)) {
          throw new IllegalStateException("Migration didn't properly handle track_location(com.velvabex.location.entity.TrackLocationEntity).\n"
                  + " Expected:\n" + _infoTrackLocation + "\n"
                  + " Found:\n" + _existingTrackLocation);
        }
      }
    }, "4b6a1b71c4c00e1a037da487d52f515c", "f022cc0a6762795fc8ef1e6306fa0183");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only track_location is observed for changes.
    return new InvalidationTracker(this, "track_location");
  }

  @Override
  public void clearAllTables() {
    // Checked before the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `track_location`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the log is flushed even if the delete fails. VACUUM cannot run inside
      // a transaction, so it is skipped while a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!super.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrackLocationDao trackLocationDao() {
    // Fast path with no lock. The re-check inside synchronized stops two threads from each
    // creating a DAO.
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
