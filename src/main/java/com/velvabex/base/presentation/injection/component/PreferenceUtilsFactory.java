/*
 * Dagger factory that builds PreferenceUtils from the App, the shared Gson and the credentials
 * fetcher. Each is resolved from its provider only when get() runs, and construction is delegated
 * to AppModule.
 */
package com.velvabex.base.presentation.injection.component;

import com.google.gson.Gson;
import com.velvabex.base.App;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.credentials.CredentialsFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceUtilsFactory implements Factory<PreferenceUtils> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CredentialsFetcher> credFetcherProvider;

  public PreferenceUtilsFactory(
      AppModule module,
      Provider<App> appProvider,
      Provider<Gson> gsonProvider,
      Provider<CredentialsFetcher> credFetcherProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.gsonProvider = gsonProvider;
    this.credFetcherProvider = credFetcherProvider;
  }

  @Override
  public PreferenceUtils get() {
    // Java evaluates the arguments left to right, so the App, then Gson, then the credentials
    // fetcher are obtained, creating the cached ones on first use. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providePreferenceUtils(appProvider.get(), gsonProvider.get(), credFetcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores references; a provider that is still null would surface later as a
   * NullPointerException inside get().
   */
  public static Factory<PreferenceUtils> create(
      AppModule module,
      Provider<App> appProvider,
      Provider<Gson> gsonProvider,
      Provider<CredentialsFetcher> credFetcherProvider) {
    return new PreferenceUtilsFactory(module, appProvider, gsonProvider, credFetcherProvider);
  }
}
