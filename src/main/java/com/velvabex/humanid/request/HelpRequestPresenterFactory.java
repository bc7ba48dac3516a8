/*
 * Dagger factory for HelpRequestPresenter that keeps providers for the analytics tracker and the
 * user repository. On each get() it builds a new presenter from freshly provided values. Each
 * presenter owns its own request draft, so separate get() calls give separate drafts; create is
 * the static way to build the factory.
 */
package com.velvabex.humanid.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;

public final class HelpRequestPresenterFactory implements Factory<HelpRequestPresenter> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public HelpRequestPresenterFactory(Provider<AnalyticsTracker> analyticsProvider, Provider<UserRepository> userRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public  HelpRequestPresenter createPresenter() {
        // The order follows the presenter constructor: analytics first, then the user repository.
        return new HelpRequestPresenter(analyticsProvider.get(), userRepositoryProvider.get());
    }

    @Override
    public HelpRequestPresenter get() {
        HelpRequestPresenter presenter = createPresenter();
        return presenter;
    }

    public static Factory<HelpRequestPresenter> create(Provider<AnalyticsTracker> analyticsProvider, Provider<UserRepository> userRepositoryProvider) {
        return new HelpRequestPresenterFactory(analyticsProvider, userRepositoryProvider);
    }
}
