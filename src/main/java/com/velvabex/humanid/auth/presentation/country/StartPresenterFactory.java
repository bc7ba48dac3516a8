/*
 * Dagger factory that builds a new StartPresenter for each get() or provide() call. It fetches the
 * analytics tracker, user repository, preference utils and blockchain client from their providers
 * at that moment. Building the factory through create only stores the four providers.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPresenterFactory implements Factory {

    private final Provider<com.velvabex.base.presentation.utils.AnalyticsTracker> analyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<com.velvabex.blockchain.BlockchainClient> blockchainKitProvider;

    @Override
    public Object get() {
        // Untyped Factory entry point; it returns the same result as provide().
        return provide();
    }

    public StartPresenterFactory(Provider<AnalyticsTracker> analyticsProvider,
                                 Provider<UserRepository> userRepositoryProvider,
                                 Provider<PreferenceUtils> preferenceUtilsProvider,
                                 Provider<com.velvabex.blockchain.BlockchainClient> blockchainKitProvider) {
        this.analyticsProvider = analyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.blockchainKitProvider = blockchainKitProvider;
    }

    public StartPresenter provide() {
        // Argument order follows the StartPresenter constructor: analytics, user repository,
        // preferences, blockchain client. StartPresenter's constructor only stores its arguments,
        // so creation here does no repository lookup, unlike BackupKeyPresenter.
        return new StartPresenter(analyticsProvider.get(), userRepositoryProvider.get(), preferenceUtilsProvider.get(), blockchainKitProvider.get());
    }

    public static Factory<StartPresenter> create(Provider<AnalyticsTracker> analyticsProvider,
                                                 Provider<UserRepository> userRepositoryProvider,
                                                 Provider<PreferenceUtils> preferenceUtilsProvider,
                                                 Provider<com.velvabex.blockchain.BlockchainClient> blockchainKitProvider) {
        // Returns the factory typed as Factory<StartPresenter>; no presenter exists until get() or
        // provide() is called.
        return new StartPresenterFactory(analyticsProvider, userRepositoryProvider, preferenceUtilsProvider, blockchainKitProvider);
    }
}
