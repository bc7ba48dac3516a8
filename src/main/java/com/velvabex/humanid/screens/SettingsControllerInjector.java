/*
 * Fills a SettingsController's presenter, analytics tracker and resources provider by calling
 * get() on three Dagger providers when injection runs.
 */
package com.velvabex.humanid.screens;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.contract.PromoContract;

public final class SettingsControllerInjector implements MembersInjector<SettingsController> {
  private Provider<PromoContract.PromoPresenter> presenterProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<ResourcesProvider> resourcesProviderProvider;

  /**
   * The providers are stored as given and queried only when inject runs, so the constructor looks
   * nothing up.
   */
  public SettingsControllerInjector(Provider<PromoContract.PromoPresenter> presenterProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<ResourcesProvider> resourcesProviderProvider) {
      this.presenterProvider = presenterProvider;
      this.analyticsProvider = analyticsProvider;
      this.resourcesProviderProvider = resourcesProviderProvider;
    
  }


  @Override
  public void injectMembers(SettingsController instance) {
    inject(instance);
  }

  /**
   * The presenter goes in through the shared MVP helper and the other two through this class's
   * static setters; each call asks the providers again, and their scoping decides whether the
   * values repeat.
   */
  public void inject(SettingsController instance) {
  MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
      setAnalytics(instance, analyticsProvider.get());
      setResourcesProvider(instance, resourcesProviderProvider.get());
    
  }

  /**
   * Static and public, so one field can be set without building an injector.
   */
  public static void setAnalytics(SettingsController instance, AnalyticsTracker analytics) {
    instance.mAnalytics = analytics;
  }

  public static void setResourcesProvider(SettingsController instance, ResourcesProvider resourcesProvider) {
    instance.mResourcesProvider = resourcesProvider;
  }
}
