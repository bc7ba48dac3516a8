/*
 * Dagger factory for the PromoPresenter: it asks its provider for a SettingsPresenter and hands it
 * to PromoModule.providePresenterView. It keeps no result itself; DaggerPromoComponent wraps it in
 * DoubleCheck so the presenter is produced once per component.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.contract.PromoContract;
import com.velvabex.humanid.request.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PromoModule_ProvidePresenterViewFactory implements Factory<PromoContract.PromoPresenter> {
  private final PromoModule module;

  private final Provider<SettingsPresenter> settingsPresenterProvider;

  public PromoModule_ProvidePresenterViewFactory(PromoModule module, Provider<SettingsPresenter> settingsPresenterProvider) {
    this.module = module;
    this.settingsPresenterProvider = settingsPresenterProvider;
  }

  @Override
  public PromoContract.PromoPresenter get() {  
    return providePresenterView();
  }

  public PromoContract.PromoPresenter providePresenterView() {  
    // A null from the module becomes a NullPointerException with this message, so injection never
    // stores a null presenter.
    return Preconditions.checkNotNull(module.providePresenterView(settingsPresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PromoContract.PromoPresenter> create(PromoModule module, Provider<SettingsPresenter> settingsPresenterProvider) {  
    return new PromoModule_ProvidePresenterViewFactory(module, settingsPresenterProvider);
  }
}
