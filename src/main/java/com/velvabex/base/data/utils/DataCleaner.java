/*
 * Wipes the user's local data: preferences, Glide's disk and memory caches and the phonebook,
 * profile and event databases. clearAll runs the deletions on an RxJava io thread, clears Glide's
 * memory cache back on the main thread, and sends any failure to ErrorConsumer. For each database
 * the open singleton is released before its file is deleted.
 */
package com.velvabex.base.data.utils;

import com.bumptech.glide.Glide;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.events.domain.db.EventDatabase;
import com.velvabex.phonebook.domain.db.ContactDatabase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import kotlin.Unit;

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

    /**
     * Blocking work that clearAll runs on the io scheduler, since Glide's clearDiskCache must not
     * run on the main thread.
     */
    private void clearData() {
        preferenceUtils.clear();
        Glide.get(app).clearDiskCache();
        ContactDatabase.Companion.destroyInstance();
        app.deleteDatabase("phonebook-db");
        // the open profile database singleton must not outlive its file
        if (ProfileDatabase.getInstance() != null) {
            ProfileDatabase.getInstance().close();
        }
        ProfileDatabase.clearInstance();
        app.deleteDatabase("profile-db");
        EventDatabase.companion.destroyInstance();
        app.deleteDatabase("event-db");
    }

    public final void clearAll() {
        // Returns Unit because RxJava 2 does not allow a callable to emit null; the value only
        // signals that clearing finished.
        Observable.fromCallable((Callable<Unit>) new Callable(){
            @Override
            public Object call() {
                clear();
                return Unit.INSTANCE;
            }

            public final void clear() {
                clearData();
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        // Glide requires clearMemory to run on the main thread, hence the
                        // observeOn before this consumer.
                        Glide.get(app).clearMemory();
                    }
                }, ErrorConsumer.instance);
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
