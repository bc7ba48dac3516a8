/*
 * Dagger factory that builds a BlockedUsersPresenter on demand from a provider of the analytics
 * tracker.
 */
package com.velvabex.blockedusers.presenter;

import com.velvabex.base.presentation.utils.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockedUsersPresenterFactory implements Factory<BlockedUsersPresenter> {

    private final Provider<AnalyticsTracker> provider;

    public BlockedUsersPresenterFactory(Provider<AnalyticsTracker> provider) {
        this.provider = provider;
    }

    @Override
    public BlockedUsersPresenter get() {
        // Each call makes a new presenter and asks the provider for a tracker at that moment, so
        // no presenter is cached here.
        return new BlockedUsersPresenter(provider.get());
    }

    public static Factory<BlockedUsersPresenter> create(Provider<AnalyticsTracker> provider) {
        return new BlockedUsersPresenterFactory(provider);
    }
}
