/*
 * Fills a PromoController's injectable fields from three providers: the presenter through the
 * shared MVP injector helper, then the analytics tracker and resources provider by direct writes
 * to its public fields. injectMembers only delegates to injectFields, and each call asks every
 * provider for a value once.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.auth.presentation.contract.OnboardingContract.OnboardingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoControllerInjector implements MembersInjector<PromoController> {
    private Provider<OnboardingPresenter> presenterProvider;
    private Provider<AnalyticsTracker> analyticsProvider;
    private Provider<ResourcesProvider> resourcesProvider;

    /**
     * Providers are only stored here; no value is requested until injectFields runs.
     */
    public PromoControllerInjector(Provider<OnboardingPresenter> presenterProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<ResourcesProvider> resourcesProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void injectMembers(PromoController promoController) {
        injectFields(promoController);
    }

    public void injectFields(PromoController promoController) {
        MvpControllerMembersInjector.injectPresenter(promoController, presenterProvider.get());
        setAnalytics(promoController, analyticsProvider.get());
        setResourcesProvider(promoController, resourcesProvider.get());
    }


    /**
     * Assigns the public field directly with no check, so a null tracker is stored as is.
     */
    public static void setAnalytics(PromoController instance, AnalyticsTracker analytics) {
        instance.mAnalytics = analytics;
    }

    public static void setResourcesProvider(PromoController instance, ResourcesProvider resourcesProvider) {
        instance.mResourcesProvider = resourcesProvider;
    }

}
