/*
 * Injects a DashboardScreen. injectMembers fetches a presenter from presenterProvider and hands it
 * to MvpControllerMembersInjector, then fetches an AnalyticsTracker and stores it in the screen's
 * mAnalytics field. Each injection calls get on both providers, so whether instances are shared
 * depends on those providers.
 */
package com.velvabex.dashboard.presentation.screen;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.dashboard.presentation.contract.EventsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircularGradientImageViewInjector implements MembersInjector<DashboardScreen> {
    private Provider<EventsContract.Presenter> presenterProvider;
    private Provider<AnalyticsTracker> dependencyProvider;

    public CircularGradientImageViewInjector(Provider<EventsContract.Presenter> presenterProvider, Provider<AnalyticsTracker> dependencyProvider) {
        this.presenterProvider = presenterProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public void injectMembers(DashboardScreen instance) {
        injectFields(instance);
    }

    public void injectFields(DashboardScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectDependency(instance, dependencyProvider.get());
    }

    /**
     * Static, so callers can set the tracker without an injector instance; it overwrites any value
     * already in mAnalytics.
     */
    public static void injectDependency(DashboardScreen instance, AnalyticsTracker dependency) {
        instance.mAnalytics = dependency;
    }
}
