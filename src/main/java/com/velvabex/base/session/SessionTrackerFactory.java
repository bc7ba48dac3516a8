package com.velvabex.base.session;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionTrackerFactory implements Factory<SessionTracker> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;

    public SessionTrackerFactory(Provider<AnalyticsTracker> analyticsProvider, Provider<PreferenceUtils> preferenceUtilsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
    }

    @Override
    public SessionTracker get() {
        return new SessionTracker(analyticsProvider.get(), preferenceUtilsProvider.get());
    }

    public static Factory<SessionTracker> create(Provider<AnalyticsTracker> analyticsProvider, Provider<PreferenceUtils> preferenceUtilsProvider) {
        return new SessionTrackerFactory(analyticsProvider, preferenceUtilsProvider);
    }
}
