/*
 * Fills a FaceIdController's injected members from two providers. The presenter is set through the
 * shared MvpControllerMembersInjector helper, and the analytics field is assigned directly. Each
 * injectMembers call asks both providers for a value.
 */
package com.velvabex.faceid.screen;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.promo.contract.PromoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceIdMembersInjector implements MembersInjector<FaceIdController> {

    private Provider<PromoContract.PromoPresenter> presenterProvider;
    private Provider<AnalyticsTracker> analyticsProvider;

    public FaceIdMembersInjector(Provider<PromoContract.PromoPresenter> presenterProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(FaceIdController instance) {
        // The presenter goes through the base helper because the field belongs to
        // BaseMvpController.
        MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
    }

    /**
     * Static so analytics can be set on a controller without an injector instance.
     */
    public static void injectAnalytics(FaceIdController instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
