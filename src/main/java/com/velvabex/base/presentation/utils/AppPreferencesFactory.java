/*
 * Dagger factory that builds a new AppSession from a PreferenceUtils and the App on each get call.
 * create wraps the two providers. Each call asks both providers for a value, so the session
 * receives whatever those providers currently return.
 */
package com.velvabex.base.presentation.utils;

import com.velvabex.base.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppSession> {
  private final Provider<PreferenceUtils> preferencesProvider;

  private final Provider<App> appProvider;

  public AppPreferencesFactory(Provider<PreferenceUtils> preferencesProvider,
      Provider<App> appProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AppSession get() {
    return provide();
  }

  public AppSession provide() {
    return new AppSession(preferencesProvider.get(), appProvider.get());
  }

  public static Factory<AppSession> create(Provider<PreferenceUtils> preferencesProvider,
      Provider<App> appProvider) {
    return new AppPreferencesFactory(preferencesProvider, appProvider);
  }
}
