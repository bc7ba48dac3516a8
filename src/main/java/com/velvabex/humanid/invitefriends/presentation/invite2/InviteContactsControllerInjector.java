/*
 * Supplies an InviteFriendsController with its presenter, resource access and analytics tracker,
 * taking each from a Provider stored at construction. injectMembers narrows the untyped target and
 * hands it to injectFields. injectFields asks every provider for a value on each call and stores
 * the results through the shared presenter helper and the two static setters.
 */
package com.velvabex.humanid.invitefriends.presentation.invite2;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.invitefriends.presentation.contract.InviteFriendsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector type, so the target arrives as Object and type safety rests
 * on the cast in injectMembers.
 */
public final class InviteContactsControllerInjector implements MembersInjector {

    private Provider<InviteFriendsContract.InviteFriendsPresenter> presenterProvider;

    private Provider<ResourcesProvider> resourcesProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    public InviteContactsControllerInjector(Provider<InviteFriendsContract.InviteFriendsPresenter> presenterProvider, Provider<ResourcesProvider> resourcesProvider, Provider<AnalyticsTracker> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.resourcesProvider = resourcesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(Object target) {
        // Any target that is not an InviteFriendsController fails here with ClassCastException.
        injectFields((InviteFriendsController) target);
    }

    public void injectFields(InviteFriendsController inviteFriendsController) {
        // The presenter goes in first, then resources, then analytics, and each get() is made
        // afresh for every injection.
        MvpControllerMembersInjector.injectPresenter(inviteFriendsController, presenterProvider.get());
        setResources(inviteFriendsController, resourcesProvider.get());
        setAnalytics(inviteFriendsController, analyticsProvider.get());
    }

    /**
     * Static, so a caller can set the field on any controller with any ResourcesProvider without
     * building an injector.
     */
    public static void setResources(InviteFriendsController inviteFriendsController, ResourcesProvider resources) {
        inviteFriendsController.mResources = resources;
    }

    public static void setAnalytics(InviteFriendsController inviteFriendsController, AnalyticsTracker analytics) {
        inviteFriendsController.analytics = analytics;
    }
}
