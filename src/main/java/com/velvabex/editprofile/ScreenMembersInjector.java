package com.velvabex.editprofile;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.feature.view.ProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * DO NOT EDIT. it is generated code.
 */
public final class ScreenMembersInjector implements MembersInjector<EditProfileController> {
    private Provider<ProfileContract.Presenter> presenterProvider;

    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    public ScreenMembersInjector(Provider<ProfileContract.Presenter> presenterProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public void injectMembers(EditProfileController instance) {
        injectPresenter(instance);
    }

    public void injectPresenter(EditProfileController instance) {
        MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectPresentation(instance, analyticsTrackerProvider.get());
    }

    public static void injectPresentation(EditProfileController instance, AnalyticsTracker analytics) {
        instance.mAnalytics = analytics;
    }
}
