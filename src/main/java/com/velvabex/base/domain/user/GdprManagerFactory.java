/*
 * Dagger factory that builds a new GdprManager on every get, reading the preference helper and API
 * from their providers at that moment. Nothing is cached here, so two get calls yield two
 * managers, each seeded separately from preferences.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdprManagerFactory implements Factory<GdprManager> {

  private final Provider<PreferenceUtils> preferenceUtilsProvider;
  private final Provider<BaseApi> nimApiProvider;

  public GdprManagerFactory(
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<BaseApi> nimApiProvider) {
    this.preferenceUtilsProvider = preferenceUtilsProvider;
    this.nimApiProvider = nimApiProvider;
  }

  @Override
  public GdprManager get() {
    GdprManager instance = new GdprManager(preferenceUtilsProvider.get(), nimApiProvider.get());
    return instance;
  }

  /**
   * Returns a factory over the given providers; no provider is read until get is called.
   */
  public static Factory<GdprManager> create(
      Provider<PreferenceUtils> preferenceUtilsProvider,
      Provider<BaseApi> nimApiProvider) {
    return new GdprManagerFactory(preferenceUtilsProvider, nimApiProvider);
  }
}
