/*
 * Implements the event database on Room's open helper: it creates, drops and checks the single
 * event table, tracks writes to it, clears it, and hands out one lazily created DAO. On opening,
 * the delegate builds the schema for a new file, checks the table's shape after a migration, then
 * starts invalidation tracking and runs registered callbacks. The identity hash written into the
 * master table is the same one passed to the helper, which compares them when an existing file is
 * opened.
 */
package com.velvabex.events.domain.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class EventDatabase_Impl extends EventDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in getEventDao sees an instance fully built under
   * the lock.
   */
  private volatile EventDao eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2 is the schema version this helper opens to; a version 1 file is upgraded through
    // the migrations added at build time, such as the one adding ref_reward_type.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Full version 2 schema for fresh installs; event_id is the only key, and only event_id,
        // created_at, timestamp and type are NOT NULL, as validateMigration repeats below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_entity` (`event_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `avatar_url` TEXT, `display_name` TEXT, `gender` INTEGER, `user_id` TEXT, `post_id` TEXT, `photo_id` TEXT, `nim_amount` INTEGER, `amount` INTEGER, `preview_url` TEXT, `new_genuine_level` INTEGER, `previous_genuine_level` INTEGER, `request_id` TEXT, `text` TEXT, `purchase_id` TEXT, `offer_id` TEXT, `cost` INTEGER, `expire_at` INTEGER, `verification_code` TEXT, `merchant_name` TEXT, `merchant_id` TEXT, `refund_amount` INTEGER, `offer_preview_url` TEXT, `offer_version` INTEGER, `tax_amount` INTEGER, `tax_base` INTEGER, `tax_date` INTEGER, `wallet_order_id` TEXT, `ref_reward_type` INTEGER, PRIMARY KEY(`event_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in the master table's single fixed row so later opens
        // can confirm the stored schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6f80aa89c2b6c34dbb5ad88a3dee32ff\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the event table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `event_entity`");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the connection in the base class and sets up invalidation tracking on it before
        // the registered open callbacks run in list order.
        mDatabase = _db;
        EventDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs registered creation callbacks only for a newly created file, after createAllTables
        // has built the schema.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of event_entity, 32 columns with no foreign keys or indices,
        // to compare with what the migrated file contains.
        final HashMap<String, TableInfo.Column> _columnsEventEntity = new HashMap<>(32);
        // The boolean is NOT NULL and the last argument is the primary key position: 1 for
        // event_id, 0 for every other column.
        _columnsEventEntity.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1));
        _columnsEventEntity.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsEventEntity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsEventEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsEventEntity.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsEventEntity.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsEventEntity.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0));
        _columnsEventEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsEventEntity.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0));
        _columnsEventEntity.put("photo_id", new TableInfo.Column("photo_id", "TEXT", false, 0));
        _columnsEventEntity.put("nim_amount", new TableInfo.Column("nim_amount", "INTEGER", false, 0));
        _columnsEventEntity.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0));
        _columnsEventEntity.put("preview_url", new TableInfo.Column("preview_url", "TEXT", false, 0));
        _columnsEventEntity.put("new_genuine_level", new TableInfo.Column("new_genuine_level", "INTEGER", false, 0));
        _columnsEventEntity.put("previous_genuine_level", new TableInfo.Column("previous_genuine_level", "INTEGER", false, 0));
        _columnsEventEntity.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0));
        _columnsEventEntity.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsEventEntity.put("purchase_id", new TableInfo.Column("purchase_id", "TEXT", false, 0));
        _columnsEventEntity.put("offer_id", new TableInfo.Column("offer_id", "TEXT", false, 0));
        _columnsEventEntity.put("cost", new TableInfo.Column("cost", "INTEGER", false, 0));
        _columnsEventEntity.put("expire_at", new TableInfo.Column("expire_at", "INTEGER", false, 0));
        _columnsEventEntity.put("verification_code", new TableInfo.Column("verification_code", "TEXT", false, 0));
        _columnsEventEntity.put("merchant_name", new TableInfo.Column("merchant_name", "TEXT", false, 0));
        _columnsEventEntity.put("merchant_id", new TableInfo.Column("merchant_id", "TEXT", false, 0));
        _columnsEventEntity.put("refund_amount", new TableInfo.Column("refund_amount", "INTEGER", false, 0));
        _columnsEventEntity.put("offer_preview_url", new TableInfo.Column("offer_preview_url", "TEXT", false, 0));
        _columnsEventEntity.put("offer_version", new TableInfo.Column("offer_version", "INTEGER", false, 0));
        _columnsEventEntity.put("tax_amount", new TableInfo.Column("tax_amount", "INTEGER", false, 0));
        _columnsEventEntity.put("tax_base", new TableInfo.Column("tax_base", "INTEGER", false, 0));
        _columnsEventEntity.put("tax_date", new TableInfo.Column("tax_date", "INTEGER", false, 0));
        _columnsEventEntity.put("wallet_order_id", new TableInfo.Column("wallet_order_id", "TEXT", false, 0));
        _columnsEventEntity.put("ref_reward_type", new TableInfo.Column("ref_reward_type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventEntity = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesEventEntity = new HashSet<>(0);
        final TableInfo _infoEventEntity = new TableInfo("event_entity", _columnsEventEntity, _foreignKeysEventEntity, _indicesEventEntity);
        final TableInfo _existingEventEntity = TableInfo.read(_db, "event_entity");
        // Any mismatch after a migration, such as a missing ref_reward_type column, stops the open
        // with both the expected and the found table in the message.
        if (! _infoEventEntity.equals(_existingEventEntity)) {
          throw new IllegalStateException("Migration didn't properly handle event_entity(com.velvabex.events.domain.entity.EventDb).\n"
                  + " Expected:\n" + _infoEventEntity + "\n"
                  + " Found:\n" + _existingEventEntity);
        }
      }
    }, "6f80aa89c2b6c34dbb5ad88a3dee32ff", "ced39376d61b5b949cd674129736d90d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction so a failure rolls back and leaves the table intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `event_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log after the transaction ends so the deleted pages reach the
      // main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction, so it is skipped when this call is nested in a
      // caller's transaction that endTransaction left open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers event_entity as the only table whose writes notify observers.
    return new InvalidationTracker(this, "event_entity");
  }

  @Override
  public EventDao getEventDao() {
    // Double-checked locking: the first read skips the lock once the DAO exists, and the second
    // check under the lock keeps two threads from each creating one.
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }
}
