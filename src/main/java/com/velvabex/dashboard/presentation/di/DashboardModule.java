/*
 * Supplies the dashboard's error handler, its Retrofit event API and its event DAO.
 */
package com.velvabex.dashboard.presentation.di;

import android.app.Activity;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.di.activity.ActivityModule;
import com.velvabex.dashboard.error.DashboardErrorHandler;
import com.velvabex.events.data.api.EventApi;
import com.velvabex.events.domain.db.EventDao;
import com.velvabex.events.domain.db.EventDatabase;

import retrofit2.Retrofit;

/**
 * Module that provides dependencies for the dashboard screens.
 */
public final class DashboardModule extends ActivityModule {

    @Override
    public ErrorHandler createErrorHandler(final Activity activity) {
        // Overrides the ActivityModule default so this graph handles errors with a
        // DashboardErrorHandler tied to the given activity.
        final ErrorHandler instance = new DashboardErrorHandler(activity);
        return instance;
    }

    public final EventApi provideEventsApi(final Retrofit retrofit) {
        // Retrofit builds an implementation of the EventApi interface from its annotations.
        return retrofit.create(EventApi.class);
    }

    public final EventDao provideEventDatabase(final Activity activity) {
        // The database comes from the EventDatabase companion's getInstance with the activity;
        // only its DAO is returned.
        final EventDatabase database = EventDatabase.companion.getInstance(activity);
        return database.getEventDao();
    }

}
