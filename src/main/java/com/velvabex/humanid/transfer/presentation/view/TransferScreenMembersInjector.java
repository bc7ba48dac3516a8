/*
 * Supplies a TransferScreen with a nearby presenter and an analytics tracker from two providers.
 * The presenter goes through the shared MVP injection helper and the tracker is set by a direct
 * field write. Both must be in place before the screen attaches, since its access checks send
 * analytics events.
 */
package com.velvabex.humanid.transfer.presentation.view;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferScreenMembersInjector implements MembersInjector<TransferScreen> {
    private Provider<NearbyContract.NearbyPresenter> presenterProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    public TransferScreenMembersInjector(Provider<NearbyContract.NearbyPresenter> presenterProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(TransferScreen instance) {
        // Follows the same path as injectScreen.
        injectScreen(instance);
    }


    public void injectScreen(TransferScreen nearbyScreen) {
        MvpControllerMembersInjector.injectPresenter(nearbyScreen, presenterProvider.get());
        setAnalytics(nearbyScreen, analyticsProvider.get());
    }


    public static void setAnalytics(TransferScreen instance,  AnalyticsTracker analytics) {
        // Static so the field can be set without an injector instance.
        instance.analytics = analytics;
    }
}
