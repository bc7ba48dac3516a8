/*
 * Dagger factory that builds a new BackupKeyPresenter on every get() or provide() call, taking the
 * user repository, analytics tracker and key manager from their providers at that moment.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.bckeys.NimKeyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupKeyPresenterFactory implements Factory {

    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<com.velvabex.base.presentation.utils.AnalyticsTracker> analyticsProvider;
    private final Provider<NimKeyManager> keyHelperProvider;

    @Override
    public Object get() {
        return provide();
    }

    public BackupKeyPresenterFactory(Provider<UserRepository> userRepositoryProvider,
                                     Provider<AnalyticsTracker> analyticsProvider,
                                     Provider<NimKeyManager> keyHelperProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.keyHelperProvider = keyHelperProvider;
    }

    public BackupKeyPresenter provide() {
        // Provider values are fetched on each call, so the presenter constructor runs each time
        // and throws if no user is saved at that point.
        return new BackupKeyPresenter(userRepositoryProvider.get(), analyticsProvider.get(), keyHelperProvider.get());
    }

    /**
     * Static entry point that returns the factory typed as Factory<BackupKeyPresenter>; it only
     * stores the providers and builds nothing yet.
     */
    public static Factory<BackupKeyPresenter> create(Provider<UserRepository> userRepositoryProvider,
                                                     Provider<AnalyticsTracker> analyticsProvider,
                                                     Provider<NimKeyManager> keyHelperProvider) {
        return new BackupKeyPresenterFactory(userRepositoryProvider, analyticsProvider, keyHelperProvider);
    }
}
