/*
 * Builds a GdprPresenter from a GdprApi provider and a TokenProvider provider. Each get() call
 * pulls both dependencies at that moment and constructs a new presenter; create is the static way
 * to obtain the factory.
 */
package com.velvabex.gdpr.presenter;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.gdpr.api.GdprApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdprPresenter_Factory implements Factory<GdprPresenter> {
  private final Provider<GdprApi> gdprApiProvider;

  private final Provider<TokenProvider> approovProvider;

  public GdprPresenter_Factory(
      Provider<GdprApi> gdprApiProvider, Provider<TokenProvider> approovProvider) {
    this.gdprApiProvider = gdprApiProvider;
    this.approovProvider = approovProvider;
  }

  @Override
  public GdprPresenter get() {
    // No caching here: every call yields a fresh presenter, so any single-instance scoping must
    // come from whatever wraps this factory.
    return new GdprPresenter(gdprApiProvider.get(), approovProvider.get());
  }

  public static Factory<GdprPresenter> create(
      Provider<GdprApi> gdprApiProvider, Provider<TokenProvider> approovProvider) {
    return new GdprPresenter_Factory(gdprApiProvider, approovProvider);
  }
}
