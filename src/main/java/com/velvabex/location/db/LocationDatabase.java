/*
 * Keeps one shared Room database for stored track locations, named "location-db", and exposes its
 * DAO and a seven-day retention span. Callers reach it through Companion.getInstance, which builds
 * the database on first use with double-checked locking on the class. destroyInstance only drops
 * the cached reference, so the next getInstance call builds a new database object.
 */
package com.velvabex.location.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velvabex.location.entity.TrackLocationDao;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocationDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);
    /**
     * Seven days in milliseconds: 7 × 86,400,000 = 604,800,000. getMaxAgeMillis hands it to
     * callers that compute an age cutoff, such as one passed to deleteOlderThan.
     */
    private static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(7);
    /**
     * volatile so a thread that skips the lock in getInstance still sees a fully built database
     * once the reference is set.
     */
    private static volatile LocationDatabase instance;

    public abstract TrackLocationDao trackLocationDao();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker kotlinKotlin) {
            this();
        }

        public final long getMaxAgeMillis() {
            return LocationDatabase.RETENTION_MILLIS;
        }

        public final LocationDatabase getInstance(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            if (LocationDatabase.instance == null) {
                synchronized (LocationDatabase.class) {
                    if (LocationDatabase.instance == null) {
                        // The application context keeps the singleton from holding a shorter-lived
                        // context; allowMainThreadQueries lets DAO calls run on the UI thread.
                        LocationDatabase.instance = (LocationDatabase) Room.databaseBuilder(context.getApplicationContext(), LocationDatabase.class, "location-db").allowMainThreadQueries().build();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            // Read once into a local so the null check and the return use the same value.
            LocationDatabase database = LocationDatabase.instance;
            if (database == null) {
                Intrinsics.throwNpe();
            }
            return database;
        }

        public final void destroyInstance() {
            LocationDatabase.instance = null;
        }
    }
}
