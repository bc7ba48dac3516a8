/*
 * Adapts PromoModule.providePresenter to a Factory: each get pulls an AliveScreenPresenter from
 * its provider and returns it through the module as a PromoPresenter, rejecting null. Memoization
 * is left to the caller.
 */
package com.velvabex.humanid.promo.di;

import com.velvabex.humanid.promo.view.PromoContract;
import com.velvabex.humanid.alive.presenter.AliveScreenPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoModule_ProvidePresenterFactory implements Factory<PromoContract.PromoPresenter> {
  private final PromoModule module;

  private final Provider<AliveScreenPresenter> presenterProvider;

  public PromoModule_ProvidePresenterFactory(
      PromoModule module, Provider<AliveScreenPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PromoContract.PromoPresenter get() {
    // The module hands back the same object it receives, so this instance is the one from
    // presenterProvider; null throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PromoContract.PromoPresenter> create(
      PromoModule module, Provider<AliveScreenPresenter> presenterProvider) {
    return new PromoModule_ProvidePresenterFactory(module, presenterProvider);
  }
}
