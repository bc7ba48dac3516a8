/*
 * Supplies the concrete Room database for the single contact table. It creates the schema at
 * version 1 and checks an existing schema against the expected columns. It also forwards create
 * and open events to the registered callbacks and hands out one DAO. Room calls createOpenHelper
 * when the database is first opened. The open callback then records the live connection and starts
 * change tracking.
 */
package com.velvabex.phonebook.domain.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class ContactDatabase_Impl extends ContactDatabase {
    /**
     * Volatile, so a DAO published by one thread is seen fully built by others in the lock-free
     * check in contactDao.
     */
    private volatile ContactDao daoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 and the identity hash are also written into room_master_table below. Together
        // they let Room detect, on open, a database whose schema differs from this code.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL and contact_id is the primary key, which is what makes
                // insert-or-replace overwrite rows with the same id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `nim_contact_entity` (`contact_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar_uri` TEXT NOT NULL, `phone_numbers` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`contact_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6bcf4cb281243e1de976cc2c8336785a\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `nim_contact_entity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int _size = ContactDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)ContactDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection and sets up change tracking before forwarding the
                // event to each registered callback in list order.
                ContactDatabase_Impl.this.mDatabase = db;
                ContactDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int _size = ContactDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)ContactDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Builds the expected table description; the last Column argument is the primary
                // key position, 1 for contact_id and 0 for every other column.
                HashMap<String, TableInfo.Column> _columnsNimContactEntity = new HashMap(6);
                _columnsNimContactEntity.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 1));
                _columnsNimContactEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                _columnsNimContactEntity.put("avatar_uri", new TableInfo.Column("avatar_uri", "TEXT", true, 0));
                _columnsNimContactEntity.put("phone_numbers", new TableInfo.Column("phone_numbers", "TEXT", true, 0));
                _columnsNimContactEntity.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0));
                _columnsNimContactEntity.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysNimContactEntity = new HashSet(0);
                HashSet<TableInfo.Index> _indicesNimContactEntity = new HashSet(0);
                TableInfo _infoNimContactEntity = new TableInfo("nim_contact_entity", _columnsNimContactEntity, _foreignKeysNimContactEntity, _indicesNimContactEntity);
                TableInfo _existingNimContactEntity = TableInfo.read(db, "nim_contact_entity");
                // Any difference from the table actually on disk in columns, types, nullability,
                // keys or indices aborts, with both descriptions in the message.
                if (!_infoNimContactEntity.equals(_existingNimContactEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle nim_contact_entity(com.velvabex.phonebook.domain.entity.ContactDb).\n Expected:\n" + _infoNimContactEntity + "\n" + " Found:\n" + _existingNimContactEntity);
                }
            }
        }, "6bcf4cb281243e1de976cc2c8336785a", "eddbbe79a6dc1fc84e732932031d16bd");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `nim_contact_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint writes pending pages into the main
            // file. VACUUM, which SQLite refuses inside a transaction, then runs only when none is
            // open, to shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Registers the one table whose changes the tracker watches.
        return new InvalidationTracker(this, "nim_contact_entity");
    }

    @Override
    public ContactDao contactDao() {

        // Double-checked locking: the fast path skips the lock once a DAO exists. The check is
        // repeated under the lock, so two first callers still create only one DAO.
        if (this.daoInstance != null) {
            return this.daoInstance;
        } else {
            synchronized (this) {
                if (this.daoInstance == null) {
                    this.daoInstance = new ContactDaoImpl((RoomDatabase)this);
                }
                return this.daoInstance;
            }
        }
    }
}
