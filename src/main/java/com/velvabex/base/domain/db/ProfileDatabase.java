package com.velvabex.base.domain.db;

import android.content.Context;

import androidx.i.f;

import com.velvabex.base.domain.db.dao.ProfileDao;
import com.velvabex.base.domain.db.dao.RecentDao;

import kotlin.e.b.g;

public abstract class ProfileDatabase extends f {

    public static final Companion Companion = new Companion(null);
    private static ProfileDatabase instance;

    public static final void setInstance(ProfileDatabase profileDatabase) {
        instance = profileDatabase;
    }

    public static final ProfileDatabase getInstance() {
        return instance;
    }

    public abstract ProfileDao getProfileDao();

    public abstract RecentDao getRecentDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }

        public final ProfileDatabase getDatabase(Context context) {
            kotlin.e.b.i.b(context, "context");
            if (getInstance() == null) {
                synchronized (kotlin.e.b.n.a(ProfileDatabase.class)) {
                    setInstance((ProfileDatabase) androidx.i.e.a(context.getApplicationContext(), ProfileDatabase.class, "profile-db")
                            .a()
                            .b());
                    kotlin.m mVar = kotlin.m.a;
                }
            }
            ProfileDatabase profileDatabase = getInstance();
            if (profileDatabase == null) {
                kotlin.e.b.i.a();
            }
            return profileDatabase;
        }

        public final void clear() {
            setInstance(null);
        }
    }
}
