/*
 * Dagger factory for the PromoContract.PromoPresenter binding. It hands the PromoPresenterImpl
 * from its provider to PromoModule.providePresenter, which returns that same object. The interface
 * binding and the implementation therefore share one instance when the implementation provider is
 * cached, as it is in DaggerPromoComponent.
 */
package com.velvabex.promo.di;

import com.velvabex.promo.contract.PromoContract;
import com.velvabex.promo.presentation.PromoPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromoPresenterFactory implements Factory<PromoContract.PromoPresenter> {
  private final PromoModule module;

  private final Provider<PromoPresenterImpl> promoPresenterImplProvider;

  public PromoPresenterFactory(
      PromoModule module, Provider<PromoPresenterImpl> promoPresenterImplProvider) {
    this.module = module;
    this.promoPresenterImplProvider = promoPresenterImplProvider;
  }

  @Override
  public PromoContract.PromoPresenter get() {
    return createPresenter();
  }

  public PromoContract.PromoPresenter createPresenter() {
    // A null result becomes an exception instead of being injected.
    return Preconditions.checkNotNull(
        module.providePresenter(promoPresenterImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PromoContract.PromoPresenter> create(
      PromoModule module, Provider<PromoPresenterImpl> promoPresenterImplProvider) {
    return new PromoPresenterFactory(module, promoPresenterImplProvider);
  }
}
