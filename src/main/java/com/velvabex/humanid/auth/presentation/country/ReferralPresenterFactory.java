/*
 * Dagger factory that creates a new ReferralPresenter on each get() or provide() call. It uses the
 * current values of four providers: analytics tracker, auth API, preference utils and error
 * handler. The static create method only stores the providers.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.data.api.AuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralPresenterFactory implements Factory {

    private final Provider<com.velvabex.base.presentation.utils.AnalyticsTracker> analyticsProvider;
    private final Provider<AuthApi> authApiProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    @Override
    public Object get() {
        // Delegates to provide(), so the untyped and typed paths both give a new instance.
        return provide();
    }

    public ReferralPresenterFactory(Provider<AnalyticsTracker> analyticsProvider,
                                    Provider<AuthApi> authApiProvider,
                                    Provider<PreferenceUtils> preferenceUtilsProvider,
                                    Provider<ErrorHandler> errorHandlerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.authApiProvider = authApiProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public ReferralPresenter provide() {
        // Each provider is asked for a value on every call; whether those values are shared
        // between presenters depends on the providers, not on this factory.
        return new ReferralPresenter(analyticsProvider.get(), authApiProvider.get(), preferenceUtilsProvider.get(), errorHandlerProvider.get());
    }

    public static Factory<ReferralPresenter> create(Provider<AnalyticsTracker> analyticsProvider,
                                                    Provider<AuthApi> authApiProvider,
                                                    Provider<PreferenceUtils> preferenceUtilsProvider,
                                                    Provider<ErrorHandler> errorHandlerProvider) {
        // The providers are stored in the order the constructor and ReferralPresenter expect.
        return new ReferralPresenterFactory(analyticsProvider, authApiProvider, preferenceUtilsProvider, errorHandlerProvider);
    }
}
