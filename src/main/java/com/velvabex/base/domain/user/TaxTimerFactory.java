/*
 * Dagger factory that builds a TaxTimer from three providers on each get. The TaxTimer constructor
 * itself starts an API request and a one-minute ticker. So every get call has those side effects
 * and yields an independent timer with its own counters, instead of sharing one.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaxTimerFactory implements Factory<TaxTimer> {

  private final Provider<PreferenceUtils> preferenceUtilsProvider;
  private final Provider<BaseApi> nimApiProvider;
  private final Provider<AppSession> taxNotifierProvider;

  public TaxTimerFactory(
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<BaseApi> nimApiProvider,
      Provider<AppSession> taxNotifierProvider) {
    this.preferenceUtilsProvider = preferenceUtilsProvider;
    this.nimApiProvider = nimApiProvider;
    this.taxNotifierProvider = taxNotifierProvider;
  }

  @Override
  public TaxTimer get() {
    TaxTimer instance = new TaxTimer(preferenceUtilsProvider.get(), nimApiProvider.get(), taxNotifierProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without reading them; construction happens only when get is called.
   */
  public static Factory<TaxTimer> create(
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<BaseApi> nimApiProvider,
      Provider<AppSession> taxNotifierProvider) {
    return new TaxTimerFactory(preferenceUtilsProvider, nimApiProvider, taxNotifierProvider);
  }
}
