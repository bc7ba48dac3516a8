/*
 * Dagger factory that exposes the LoginPresenter as an ExtendedContract.ExtendedPresenter by
 * passing it through PresenterModule.providePresenter.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.presentation.contract.ExtendedContract;
import com.velvabex.base.presentation.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ExtendedContract.ExtendedPresenter> {
  private final PresenterModule module;

  private final Provider<LoginPresenter> presenterProvider;

  public PresenterFactory(
      PresenterModule module,
      Provider<LoginPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ExtendedContract.ExtendedPresenter get() {
    // No new object is made here. The module returns its argument, so the result is whatever
    // presenterProvider yields, which in DaggerPresenterComponent is one cached LoginPresenter.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExtendedContract.ExtendedPresenter> create(
      PresenterModule module,
      Provider<LoginPresenter> presenterProvider) {
    return new PresenterFactory(module, presenterProvider);
  }
}
