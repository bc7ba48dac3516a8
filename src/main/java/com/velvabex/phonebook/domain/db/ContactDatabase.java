/*
 * Declares the Room database that exposes the contact DAO. It keeps one shared instance per
 * process, built on first use, which can be closed and rebuilt.
 */
package com.velvabex.phonebook.domain.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContactDatabase extends RoomDatabase {
    public abstract ContactDao contactDao();

    public static final ContactDatabase.Companion Companion = new ContactDatabase.Companion((DefaultConstructorMarker)null);

    public static final class Companion {

        private ContactDatabase instance;

        public final ContactDatabase getInstance(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // All reads and writes of instance happen under the class lock, so two threads asking
            // at once still get a single database.
            synchronized (ContactDatabase.class) {
                if (instance != null) {
                    return instance;
                }
                // The application context is used so the long-lived singleton does not hold on to
                // an activity. Main-thread queries are allowed here, which Room otherwise rejects.
                RoomDatabase raw = Room.databaseBuilder(context.getApplicationContext(), ContactDatabase.class, "phonebook-db")
                    .allowMainThreadQueries()
                    .build();
                Intrinsics.checkExpressionValueIsNotNull(raw, "Room.databaseBuilder<Con…inThreadQueries().build()");
                instance = (ContactDatabase)raw;
                return instance;
            }
        }

        /**
         * Closes the current database and clears the reference; the next getInstance call opens a
         * new one.
         */
        public final void destroyInstance() {
            synchronized (ContactDatabase.class) {
                if (instance != null) {
                    instance.close();
                }
                instance = null;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
