package com.velvabex.base;

import com.velvabex.base.session.SessionTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<App> {
    private final Provider<SessionTracker> lifecycleCallbacksProvider;

    public AppMembersInjector(Provider<SessionTracker> lifecycleCallbacksProvider) {
        this.lifecycleCallbacksProvider = lifecycleCallbacksProvider;
    }

    public static MembersInjector<App> create(Provider<SessionTracker> lifecycleCallbacksProvider) {
        return new AppMembersInjector(lifecycleCallbacksProvider);
    }

    @Override
    public void injectMembers(App instance) {
        injectLifecycleCallbacks(instance, lifecycleCallbacksProvider.get());
    }

    public static void injectLifecycleCallbacks(App instance, SessionTracker lifecycleCallbacks) {
        instance.setLifecycleCallbacks(lifecycleCallbacks);
    }
}
