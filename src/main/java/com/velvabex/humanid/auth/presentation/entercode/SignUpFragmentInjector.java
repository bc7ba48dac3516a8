/*
 * Members injector for SignUpFragment: it keeps one provider per dependency and, when
 * injectMembers is called, takes a value from each and writes it into the fragment. The presenter
 * goes through the base controller's injector helper, while the tracker and resources provider are
 * assigned straight to the fragment's public fields.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.humanid.auth.presentation.contract.CodeEntryContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragmentInjector implements MembersInjector {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<ResourcesProvider> resourcesProviderProvider;

  private Provider<CodeEntryContract.CodeEntryPresenter> presenterProvider;

  public SignUpFragmentInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ResourcesProvider> resourcesProviderProvider, Provider<CodeEntryContract.CodeEntryPresenter> presenterProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProviderProvider = resourcesProviderProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any instance that is not a SignUpFragment.
    injectFields((SignUpFragment) instance);
  }

  public void injectFields(SignUpFragment instance) {
    // The presenter is set through the base helper because that field is not declared in
    // SignUpFragment itself.
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectResourcesProvider(instance, resourcesProviderProvider.get());
  }

  /**
   * Writes the public field directly, so renaming analyticsTracker or making it non-public in
   * SignUpFragment breaks this method.
   */
  public static void injectAnalyticsTracker(SignUpFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectResourcesProvider(SignUpFragment instance,
      ResourcesProvider resourcesProvider) {
    // Same direct assignment, tied to the public mResourcesProvider field name.
    instance.mResourcesProvider = resourcesProvider;
  }
}
