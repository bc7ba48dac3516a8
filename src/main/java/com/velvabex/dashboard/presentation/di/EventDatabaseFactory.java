/*
 * Adapts DashboardModule.provideEventDatabase to a provider: each get reads the current activity,
 * asks the module for the DAO and returns it without caching.
 */
package com.velvabex.dashboard.presentation.di;

import android.app.Activity;

import com.velvabex.events.domain.db.EventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventDatabaseFactory implements Factory {
    private final DashboardModule module;
    private final Provider<Activity> activityProvider;

    public EventDao provideEventDatabase() {
        // A null DAO from the module becomes a NullPointerException with this message;
        // DaggerDashboardComponent wraps this factory in DoubleCheck so it runs once there.
        return Preconditions.checkNotNull(module.provideEventDatabase(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provideEventDatabase();
    }

    public EventDatabaseFactory(final DashboardModule module, final Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static Factory<EventDao> create(final DashboardModule module, final Provider<Activity> activityProvider) {
        return new EventDatabaseFactory(module, activityProvider);
    }
}
