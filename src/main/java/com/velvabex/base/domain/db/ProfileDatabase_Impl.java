/*
 * Concrete Room database for schema version 1 with two tables, where each recent_entity row's
 * profile_id refers to a profile_entity user_id. createOpenHelper plugs a RoomOpenHelper delegate
 * into the configured SQLite helper factory. SQLite then calls back to create the tables on first
 * open, to enable foreign keys and start change tracking on every open, and to check the table
 * shapes after a migration. Each DAO getter builds its DAO once and then shares it. clearAllTables
 * empties both tables in one transaction.
 */
package com.velvabex.base.domain.db;

import com.velvabex.base.domain.db.dao.ProfileDao;
import com.velvabex.base.domain.db.dao.ProfileDao_Impl;
import com.velvabex.base.domain.db.dao.RecentDao;
import com.velvabex.base.domain.db.dao.RecentDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ProfileDatabase_Impl extends ProfileDatabase {
  private volatile ProfileDao _profileDao;

  private volatile RecentDao _recentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The hashes passed after the delegate are compared with the one
    // stored in room_master_table to detect a schema that no longer matches.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_entity` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `display_name` TEXT NOT NULL, `gender` INTEGER NOT NULL, `avatar_url` TEXT NOT NULL, `user_level` INTEGER NOT NULL, `balance` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // With ON DELETE NO ACTION and enforcement on, a profile still referenced here cannot be
        // deleted until its recent row is gone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_entity` (`profile_id` TEXT NOT NULL, `transfer_time` INTEGER NOT NULL, PRIMARY KEY(`profile_id`), FOREIGN KEY(`profile_id`) REFERENCES `profile_entity`(`user_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that later opens check against the expected one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f3c18d3e1ce31daa9efa6a51ad536b7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `profile_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_entity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Any callbacks registered on the database run only after the tables above exist.
        if (ProfileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProfileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProfileDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection lets the base class run queries and transactions on it.
        ProfileDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign-key enforcement off per connection, so it is enabled on every
        // open. Without it, the recent_entity reference would go unchecked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts tracking changes to the tables named in createInvalidationTracker.
        ProfileDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ProfileDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ProfileDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ProfileDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of each table. The last Column argument is the column's position in the
        // primary key, with 0 meaning not part of it, so user_id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsProfileEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsProfileEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsProfileEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0));
        _columnsProfileEntity.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0));
        _columnsProfileEntity.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsProfileEntity.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsProfileEntity.put("user_level", new TableInfo.Column("user_level", "INTEGER", true, 0));
        _columnsProfileEntity.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileEntity = new TableInfo("profile_entity", _columnsProfileEntity, _foreignKeysProfileEntity, _indicesProfileEntity);
        final TableInfo _existingProfileEntity = TableInfo.read(_db, "profile_entity");
        // Any difference in columns, types, nullability, keys or indices fails the open, and both
        // shapes appear in the message.
        if (! _infoProfileEntity.equals(_existingProfileEntity)) {
          throw new IllegalStateException("Migration didn't properly handle profile_entity(com.velvabex.base.domain.entity.ProfileEntity).\n"
                  + " Expected:\n" + _infoProfileEntity + "\n"
                  + " Found:\n" + _existingProfileEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentEntity.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 1));
        _columnsRecentEntity.put("transfer_time", new TableInfo.Column("transfer_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Must match the foreign key declared in createAllTables, or validation after a migration
        // fails.
        _foreignKeysRecentEntity.add(new TableInfo.ForeignKey("profile_entity", "NO ACTION", "NO ACTION", Arrays.asList("profile_id"), Arrays.asList("user_id")));
        final HashSet<TableInfo.Index> _indicesRecentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentEntity = new TableInfo("recent_entity", _columnsRecentEntity, _foreignKeysRecentEntity, _indicesRecentEntity);
        final TableInfo _existingRecentEntity = TableInfo.read(_db, "recent_entity");
        if (! _infoRecentEntity.equals(_existingRecentEntity)) {
          throw new IllegalStateException("Migration didn't properly handle recent_entity(com.velvabex.base.domain.entity.RecentEntity).\n"
                  + " Expected:\n" + _infoRecentEntity + "\n"
                  + " Found:\n" + _existingRecentEntity);
        }
      }
    }, "2f3c18d3e1ce31daa9efa6a51ad536b7", "b8ef88f760d75f41f0efa7afe53871f4");
    // The open helper gets the configured file name and uses the RoomOpenHelper as its callback,
    // so create, open and upgrade events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // When defer_foreign_keys is not used, enforcement is switched off for the whole clear
    // instead. Either way, profile_entity can be emptied before the recent_entity rows that
    // reference it.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral lasts only for this transaction. The check moves to commit, when both tables
        // are already empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `profile_entity`");
      _db.execSQL("DELETE FROM `recent_entity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if setTransactionSuccessful was not reached. Foreign keys are
      // restored even when a delete fails.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Moves the write-ahead log contents into the database file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
        // still open on this connection.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to the tables listed here are reported to observers.
    return new InvalidationTracker(this, "profile_entity","recent_entity");
  }

  @Override
  public ProfileDao getProfileDao() {
    // Each DAO is built once per database and shared. The volatile field lets later callers return
    // it without taking the lock.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public RecentDao getRecentDao() {
    // Same once-only creation as getProfileDao, with its own field but the same lock on this
    // database.
    if (_recentDao != null) {
      return _recentDao;
    } else {
      synchronized(this) {
        if(_recentDao == null) {
          _recentDao = new RecentDao_Impl(this);
        }
        return _recentDao;
      }
    }
  }
}
