/*
 * Keeps one process-wide Room database for profiles and recent entries, built on first use from
 * the application context under the file name "profile-db". Callers reach the two DAOs through it.
 * After clearing, the next getDatabase call builds a new instance.
 */
package com.velvabex.base.domain.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velvabex.base.domain.db.dao.ProfileDao;
import com.velvabex.base.domain.db.dao.RecentDao;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);
    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully built
     * database.
     */
    private static volatile ProfileDatabase instance;

    public static final void setInstance(ProfileDatabase profileDatabase) {
        instance = profileDatabase;
    }

    public static final ProfileDatabase getInstance() {
        return instance;
    }

    public static final void clearInstance() {
        Companion.clear();
    }

    public abstract ProfileDao getProfileDao();

    public abstract RecentDao getRecentDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ProfileDatabase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Double-checked: the outer test skips the lock once the database exists, and the
            // inner test stops two threads that both saw null from each building one.
            if (getInstance() == null) {
                synchronized (ProfileDatabase.class) {
                    if (getInstance() == null) {
                        // The application context keeps the singleton from holding a shorter-lived
                        // context. Main-thread queries are allowed, so DAO calls may run on the UI
                        // thread.
                        setInstance((ProfileDatabase) Room.databaseBuilder(context.getApplicationContext(), ProfileDatabase.class, "profile-db")
                                .allowMainThreadQueries()
                                .build());
                    }
                    Unit mVar = Unit.INSTANCE;
                }
            }
            ProfileDatabase profileDatabase = getInstance();
            if (profileDatabase == null) {
                // Only reachable if clear runs on another thread between the build and this read.
                Intrinsics.throwNpe();
            }
            return profileDatabase;
        }

        public final void clear() {
            setInstance(null);
        }
    }
}
