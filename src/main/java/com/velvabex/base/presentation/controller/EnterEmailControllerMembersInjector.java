/*
 * Dagger members injector that fills an EnterEmailController's presenter and analyticsTracker from
 * two providers. inject passes the presenter to MvpControllerMembersInjector.injectPresenter and
 * sets the tracker field directly. Each call asks its provider for a value, so an unscoped
 * provider yields a fresh instance every time.
 */
package com.velvabex.base.presentation.controller;

import com.velvabex.base.presentation.contract.ExtendedContract;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterEmailControllerMembersInjector implements MembersInjector {
  private Provider<ExtendedContract.ExtendedPresenter> presenterProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  public EnterEmailControllerMembersInjector(Provider<ExtendedContract.ExtendedPresenter> presenterProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Unchecked cast, so any other type throws ClassCastException.
    inject((EnterEmailController) instance);
  }

  public void inject(EnterEmailController instance) {
    // The presenter is set first, then the tracker; the two steps do not depend on each other.
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(EnterEmailController instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
