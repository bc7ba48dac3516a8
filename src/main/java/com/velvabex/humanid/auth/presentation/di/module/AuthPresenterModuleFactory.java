/*
 * Dagger factory that supplies the CountryCodePresenter contract by passing a CountryPresenter2
 * from its provider through the module's binding method on each get().
 */
package com.velvabex.humanid.auth.presentation.di.module;

import com.velvabex.humanid.auth.presentation.contract.CountryCodeContract;
import com.velvabex.humanid.auth.presentation.country.CountryPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthPresenterModuleFactory implements Factory<CountryCodeContract.CountryCodePresenter> {
  private final AuthPresenterModule module;

  private final Provider<CountryPresenter2> presenterProvider;

  public AuthPresenterModuleFactory(
      AuthPresenterModule module, Provider<CountryPresenter2> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CountryCodeContract.CountryCodePresenter get() {
    // Fails with a NullPointerException carrying this message if the module returns null. Whether
    // each call yields a new presenter depends on the provider's scope.
    return Preconditions.checkNotNull(
        module.provideAuthPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountryCodeContract.CountryCodePresenter> create(
      AuthPresenterModule module, Provider<CountryPresenter2> presenterProvider) {
    return new AuthPresenterModuleFactory(module, presenterProvider);
  }
}
