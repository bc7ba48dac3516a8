package com.velvabex.base.data.utils;

import com.bumptech.glide.g_2;
import com.velvabex.base.App;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import io.reactivex.l;

import java.util.concurrent.Callable;

import kotlin.m;

/**
 * {@link DataCleaner} is a util class that helps to clear all user data from device
 */
public final class DataCleaner {

    public static final Companion Companion = new Companion();

    private final PreferenceUtils preferenceUtils;
    private final App app;

    public DataCleaner(PreferenceUtils mPreferenceUtils, App app) {
        this.preferenceUtils = mPreferenceUtils;
        this.app = app;
    }

    private void clearData() {
        preferenceUtils.clear();
        g_2.a(app).j();
        app.deleteDatabase("phonebook-db");
        app.deleteDatabase("profile-db");
        app.deleteDatabase("event-db");
    }

    public final void clearAll() {
        l.b((Callable<m>) new Callable(){
            @Override
            public Object call() {
                clear();
                return m.a;
            }

            public final void clear() {
                clearData();
            }
        })
                .b(io.reactivex.g.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(new io.reactivex.c.d<m>() {
                    @Override
                    public void a(m unit) {
                        g_2.a(app).i();
                    }
                }, ErrorConsumer.instance);
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
