/*
 * Dagger factory for CountryPresenter2. It holds four providers and, on each get() or provide()
 * call, asks each provider for a value and passes the four values to a new CountryPresenter2.
 * Nothing is created or cached when the factory itself is built.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.auth.data.api.AuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPresenter2Factory implements Factory {

    private final Provider<com.velvabex.base.presentation.utils.AnalyticsTracker> analyticsProvider;
    private final Provider<AuthApi> authApiProvider;
    private final Provider<ResourcesProvider> resourcesProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    @Override
    public Object get() {
        // The untyped get() from Factory delegates to provide(), so both return a fresh presenter.
        return provide();
    }

    public CountryPresenter2Factory(Provider<AnalyticsTracker> analyticsProvider,
                                    Provider<AuthApi> authApiProvider,
                                    Provider<ResourcesProvider> resourcesProvider,
                                    Provider<ErrorHandler> errorHandlerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.authApiProvider = authApiProvider;
        this.resourcesProvider = resourcesProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public CountryPresenter2 provide() {
        // Argument order must match the CountryPresenter2 constructor: analytics, auth API,
        // resources, error handler.
        return new CountryPresenter2(analyticsProvider.get(), authApiProvider.get(), resourcesProvider.get(), errorHandlerProvider.get());
    }

    public static Factory<CountryPresenter2> create(Provider<AnalyticsTracker> analyticsProvider,
                                                    Provider<AuthApi> authApiProvider,
                                                    Provider<ResourcesProvider> resourcesProvider,
                                                    Provider<ErrorHandler> errorHandlerProvider) {
        // Static creation point; the returned factory only keeps the providers passed in.
        return new CountryPresenter2Factory(analyticsProvider, authApiProvider, resourcesProvider, errorHandlerProvider);
    }
}
