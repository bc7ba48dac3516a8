/*
 * Holds one lazily built Room database for events behind a static companion object. The companion
 * builds it on first request with the schema migration from version 1 to 2, and can close and
 * forget it so that the next request builds a fresh one.
 */
package com.velvabex.events.domain.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;


public abstract class EventDatabase extends RoomDatabase {

    public static final Companion companion = new Companion();

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds the reward-type column as nullable with a default of 0, so rows kept from
            // version 1 read as 0 after the upgrade.
            database.execSQL("ALTER TABLE event_entity ADD COLUMN ref_reward_type INT DEFAULT (0)");
        }
    };

    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public abstract EventDao getEventDao();

    public static final class Companion {

        private EventDatabase instance;

        private Companion() {
        }

        /**
         * Builds the EventDatabase with the 1 to 2 migration and with queries allowed on the main thread.
         *
         * @param context must be not null
         * @return EventDatabase instance
         */
        public final EventDatabase getInstance(Context context) {
            // Both companion methods lock on the class object, so a build cannot race a destroy
            // and two callers cannot each build a database.
            synchronized (EventDatabase.class) {
                if (instance != null) {
                    return instance;
                }
                // The application context is used so the database does not keep a short-lived
                // context passed in by the caller.
                RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), EventDatabase.class, "event-db")
                        .addMigrations(EventDatabase.getMigration1To2())
                        .allowMainThreadQueries()
                        .build();
                instance = (EventDatabase) build;
                return instance;
            }
        }

        public final void destroyInstance() {
            synchronized (EventDatabase.class) {
                if (instance != null) {
                    instance.close();
                }
                instance = null;
            }
        }
    }
}
