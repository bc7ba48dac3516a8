/*
 * Adapts ActivityModule.provideContext to Dagger's Factory interface. Each get call pulls an
 * activity from the provider and passes it to the module. A null result is rejected by
 * Preconditions.checkNotNull with a NullPointerException carrying the given message.
 */
package com.velvabex.base.presentation.di.activity;

import android.app.Activity;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideContextFactory implements Factory {
     private final ActivityModule module;
    private final Provider<Activity> activityProvider;

    public ActivityModule_ProvideContextFactory(ActivityModule module, Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        return provideContext();
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(
                module.provideContext(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the module and provider. Neither is called until get, so the context is resolved
     * on each request.
     */
    public static Factory<Context> create(ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityModule_ProvideContextFactory(module, activityProvider);
    }
}
