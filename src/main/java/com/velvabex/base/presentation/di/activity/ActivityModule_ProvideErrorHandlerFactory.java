/*
 * Adapts ActivityModule.provideErrorHandler to Dagger's Factory interface. Each get call fetches
 * the current activity from the provider and asks the module for a handler. A null result is
 * turned into a NullPointerException by Preconditions.checkNotNull.
 */
package com.velvabex.base.presentation.di.activity;

import android.app.Activity;

import com.velvabex.base.data.utils.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideErrorHandlerFactory implements Factory {
     private final ActivityModule module;
    private final Provider<Activity> activityProvider;

    public ActivityModule_ProvideErrorHandlerFactory(ActivityModule module, Provider<Activity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        return provideErrorHandler();
    }

    /**
     * Nothing is cached here, so with ActivityModule as shown every call builds a fresh
     * PassportNavigator from the provider's activity.
     */
    public ErrorHandler provideErrorHandler() {
        return Preconditions.checkNotNull(
                module.provideErrorHandler(activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ErrorHandler> create(ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityModule_ProvideErrorHandlerFactory(module, activityProvider);
    }
}
