/*
 * Dagger factory that builds SettingsPresenter instances from three providers: analytics, the
 * sessions API and the user repository. The static create method and the constructor keep the
 * providers without reading them. Dependencies are fetched only when get is called.
 */
package com.velvabex.humanid.request;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.account.data.api.SessionsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<SessionsApi> nimApiProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    public SettingsPresenterFactory(
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<SessionsApi> nimApiProvider,
            Provider<UserRepository> userRepositoryProvider) {
        this.analyticsProvider = analyticsProvider;
        this.nimApiProvider = nimApiProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public SettingsPresenter get() {
        // Each call makes a new presenter, asking every provider for a value and passing them in
        // the constructor's order.
        return new SettingsPresenter(
                analyticsProvider.get(),
                nimApiProvider.get(),
                userRepositoryProvider.get());
    }

    public static Factory<SettingsPresenter> create(
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<SessionsApi> nimApiProvider,
            Provider<UserRepository> userRepositoryProvider) {
        return new SettingsPresenterFactory(
                analyticsProvider, nimApiProvider, userRepositoryProvider);
    }
}
