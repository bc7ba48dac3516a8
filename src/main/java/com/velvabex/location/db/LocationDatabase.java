package com.velvabex.location.db;

import android.content.Context;

import androidx.i.e;
import androidx.i.f;

import com.velvabex.location.entity.TrackLocationDao;

import java.util.concurrent.TimeUnit;

import kotlin.e.b.g;
import kotlin.e.b.i;
import kotlin.e.b.n;
import kotlin.m;

public abstract class LocationDatabase extends f {

    public static final Companion Companion = new Companion(null);
    private static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static LocationDatabase instance;

    public abstract TrackLocationDao trackLocationDao();

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g kotlinKotlin) {
            this();
        }

        public final long getRetentionMillis() {
            return LocationDatabase.RETENTION_MILLIS;
        }

        public final LocationDatabase getDatabase(Context context) {
            i.b(context, "context");
            if (LocationDatabase.instance == null) {
                synchronized (n.a(LocationDatabase.class)) {
                    LocationDatabase.instance = (LocationDatabase) e.a(context.getApplicationContext(), LocationDatabase.class, "location-db").a().b();
                    m unit = m.a;
                }
            }
            LocationDatabase database = LocationDatabase.instance;
            if (database == null) {
                i.a();
            }
            return database;
        }

        public final void clearInstance() {
            LocationDatabase.instance = null;
        }
    }
}
