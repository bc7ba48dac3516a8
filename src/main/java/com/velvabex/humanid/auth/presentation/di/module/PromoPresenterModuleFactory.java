/*
 * Dagger factory that supplies the OnboardingPresenter contract by passing a StartPresenter from
 * its provider through the module's binding method on each get().
 */
package com.velvabex.humanid.auth.presentation.di.module;

import com.velvabex.humanid.auth.presentation.contract.OnboardingContract;
import com.velvabex.humanid.auth.presentation.country.StartPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromoPresenterModuleFactory implements Factory<OnboardingContract.OnboardingPresenter> {
  private final PromoPresenterModule module;

  private final Provider<StartPresenter> presenterProvider;

  public PromoPresenterModuleFactory(
      PromoPresenterModule module, Provider<StartPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OnboardingContract.OnboardingPresenter get() {
    // Fails with a NullPointerException carrying this message if the module returns null. Whether
    // each call yields a new presenter depends on the provider's scope.
    return Preconditions.checkNotNull(
        module.providePromoPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingContract.OnboardingPresenter> create(
      PromoPresenterModule module, Provider<StartPresenter> presenterProvider) {
    return new PromoPresenterModuleFactory(module, presenterProvider);
  }
}
