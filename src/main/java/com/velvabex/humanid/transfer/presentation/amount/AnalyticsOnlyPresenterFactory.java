/*
 * A Dagger Factory that builds AnalyticsOnlyPresenter from a Provider of AnalyticsTracker. get()
 * and create() take the same path, and newFactory is a static way to obtain a factory.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.presentation.utils.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsOnlyPresenterFactory implements Factory<AnalyticsOnlyPresenter> {

    private final Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public AnalyticsOnlyPresenter get() {
        return create();
    }

    public AnalyticsOnlyPresenterFactory(Provider<AnalyticsTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Calls analyticsProvider.get() on each call, so every call builds a new presenter and nothing
     * is cached in this class.
     */
    public AnalyticsOnlyPresenter create() {
        return new AnalyticsOnlyPresenter(analyticsProvider.get());
    }

    public static Factory<AnalyticsOnlyPresenter> newFactory(Provider<AnalyticsTracker> analyticsProvider) {
        return new AnalyticsOnlyPresenterFactory(analyticsProvider);
    }
}
