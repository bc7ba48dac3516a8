/*
 * Injects an EventDetailScreen in three steps. The presenter from presenterProvider goes through
 * MvpControllerMembersInjector, the AnalyticsTracker lands in mAnalytics, and the
 * ResourcesProvider from eventProvider lands in mResourcesProvider. Each injection calls get on
 * all three providers.
 */
package com.velvabex.dashboard.presentation.screen;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.dashboard.presentation.contract.EventContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsViewInjector implements MembersInjector<EventDetailScreen>{
    private Provider<EventContract.Presenter> presenterProvider;
    private Provider<AnalyticsTracker> dependencyProvider;
    /**
     * Supplies the ResourcesProvider that ends up in mResourcesProvider.
     */
    private Provider<com.velvabex.base.presentation.resources.ResourcesProvider> eventProvider;

    public DetailsViewInjector(Provider<EventContract.Presenter> presenterProvider,
                               Provider<AnalyticsTracker> dependencyProvider,
                               Provider<com.velvabex.base.presentation.resources.ResourcesProvider> eventProvider) {
        this.presenterProvider = presenterProvider;
        this.dependencyProvider = dependencyProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public void injectMembers(EventDetailScreen instance) {
        injectFields(instance);
    }

    public void injectFields(EventDetailScreen instance) {
        MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
        injectDependency(instance, dependencyProvider.get());

        // Both calls use the name injectDependency; the compiler picks the overload from the
        // argument's static type, so this one sets mResourcesProvider.
        injectDependency(instance, eventProvider.get());
    }

    public static void injectDependency(EventDetailScreen instance, AnalyticsTracker dependency) {
        instance.mAnalytics = dependency;
    }

    public static void injectDependency(EventDetailScreen instance, com.velvabex.base.presentation.resources.ResourcesProvider event) {
        instance.mResourcesProvider = event;
    }
}
