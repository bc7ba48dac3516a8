/*
 * Supplies a PromoCodeController with its share presenter, resource access and analytics tracker
 * from Providers fixed at construction. injectMembers casts the target and passes it to
 * injectFields. injectFields calls each provider once per injection and writes the results into
 * the controller's public fields, setting the presenter first through the shared MVP helper.
 */
package com.velvabex.humanid.invitefriends.presentation.invite2;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.invitefriends.presentation.contract.ShareContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoCodeControllerInjector implements MembersInjector {

    private Provider<ShareContract.SharePresenter> presenterProvider;

    private Provider<ResourcesProvider> resourcesProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    public PromoCodeControllerInjector(Provider<ShareContract.SharePresenter> presenterProvider, Provider<ResourcesProvider> resourcesProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.resourcesProvider = resourcesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object target) {
        // Any other target type fails here with ClassCastException.
        injectFields((PromoCodeController) target);
    }

    public void injectFields(PromoCodeController promoCodeController) {
        // The order is presenter, then resources, then analytics; a provider that throws leaves
        // the later fields unset.
        MvpControllerMembersInjector.injectPresenter(promoCodeController, presenterProvider.get());
        setResources(promoCodeController, resourcesProvider.get());
        setAnalytics(promoCodeController, analyticsProvider.get());
    }

    public static void setResources(PromoCodeController promoCodeController, ResourcesProvider resources) {
        // Fills the field that getResourcesProvider and onCreateView read; until it is set, both
        // throw.
        promoCodeController.mResourcesProvider = resources;
    }

    public static void setAnalytics(PromoCodeController promoCodeController, AnalyticsTracker analytics) {
        // Until this runs, getAnalytics and every click handler that logs an event throw
        // UninitializedPropertyAccessException.
        promoCodeController.analytics = analytics;
    }
}
