/*
 * Sets the injected dependencies on a GdprFragment. Each injectMembers call takes one presenter
 * and one PreferenceUtils from their providers; the presenter goes through the shared
 * MvpControllerMembersInjector, while PreferenceUtils is written straight into the fragment's
 * public field.
 */
package com.velvabex.gdpr.view;

import com.velvabex.base.presentation.controller.base.MvpControllerMembersInjector;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.gdpr.contract2.GdprContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GdprFragment_MembersInjector implements MembersInjector<GdprFragment> {
  private Provider<GdprContract.Presenter> presenterProvider;

  private Provider<PreferenceUtils> preferenceUtilsProvider;

  public GdprFragment_MembersInjector(
      Provider<GdprContract.Presenter> presenterProvider,
      Provider<PreferenceUtils> preferenceUtilsProvider) {
    this.presenterProvider = presenterProvider;
    this.preferenceUtilsProvider = preferenceUtilsProvider;
  }

  @Override
  public void injectMembers(GdprFragment instance) {
    MvpControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectPreferenceUtils(instance, preferenceUtilsProvider.get());
  }

  /**
   * Static so component code can set the field without an injector instance; it writes
   * mPreferenceUtils directly, so that field has to stay accessible from this package.
   */
  public static void injectPreferenceUtils(GdprFragment instance, PreferenceUtils preferenceUtils) {
    instance.mPreferenceUtils = preferenceUtils;
  }
}
