/*
 * Fills a ProfilesListScreen's dependencies. A search presenter is passed to the shared MVP
 * presenter injection, and an analytics tracker is written straight into the screen's field. Each
 * injection asks both providers again for their values.
 */
package com.velvabex.humanid.transfer.presentation.view;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.transfer.presentation.contract.SearchContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoardScreenMembersInjector implements MembersInjector<ProfilesListScreen> {
    private Provider<SearchContract.SearchPresenter> presenterProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    public BoardScreenMembersInjector(Provider<SearchContract.SearchPresenter> presenterProvider,
                                      Provider<AnalyticsTracker> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<ProfilesListScreen> create(Provider<SearchContract.SearchPresenter> presenterProvider,
                                                             Provider<AnalyticsTracker> analyticsProvider) {
        // Static factory that does the same as the constructor and returns the result as a
        // MembersInjector.
        return new BoardScreenMembersInjector(presenterProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(ProfilesListScreen instance) {
        // Delegates, so callers of either entry point get the same two assignments.
        injectScreen(instance);
    }


    public void injectScreen(ProfilesListScreen boardScreen) {
        // get() is called on every injection, so the provider decides whether screens share one
        // presenter.
        MvpControllerMembersInjector.injectPresenter(boardScreen, presenterProvider.get());
        setAnalytics(boardScreen, analyticsProvider.get());
    }


    /**
     * Static so the field can be set without an injector instance.
     */
    public static void setAnalytics(ProfilesListScreen instance,  AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
