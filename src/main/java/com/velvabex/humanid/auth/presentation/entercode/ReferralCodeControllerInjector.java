/*
 * Dagger members injector for ReferralCodeController: injectMembers delegates to injectFields,
 * which sets the presenter through the shared MVP helper and then writes the analytics tracker and
 * resources provider into the controller's public fields, asking each provider once per injection.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.auth.presentation.contract.NicknameContract.NicknamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferralCodeControllerInjector implements MembersInjector<ReferralCodeController> {
    private Provider<NicknamePresenter> presenterProvider;
    private Provider<AnalyticsTracker> analyticsProvider;
    private Provider<ResourcesProvider> resourcesProvider;

    /**
     * The providers are stored without being queried; values are fetched only when injectFields
     * runs.
     */
    public ReferralCodeControllerInjector(Provider<NicknamePresenter> presenterProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<ResourcesProvider> resourcesProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void injectMembers(ReferralCodeController referralCodeController) {
        injectFields(referralCodeController);
    }

    public void injectFields(ReferralCodeController referralCodeController) {
        MvpControllerMembersInjector.injectPresenter(referralCodeController, presenterProvider.get());
        setAnalytics(referralCodeController, analyticsProvider.get());
        setResourcesProvider(referralCodeController, resourcesProvider.get());
    }


    /**
     * Assigns the public field directly with no check, so a null value is stored unchanged.
     */
    public static void setAnalytics(ReferralCodeController instance, AnalyticsTracker analytics) {
        instance.mAnalytics = analytics;
    }

    public static void setResourcesProvider(ReferralCodeController instance, ResourcesProvider resourcesProvider) {
        instance.mResourcesProvider = resourcesProvider;
    }

}
