package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.App;
import com.velvabex.credentials.CredentialsFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredFetcherFactory implements Factory<CredentialsFetcher> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public CredFetcherFactory(
      AppModule module,
      Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public CredentialsFetcher get() {
    // provideCredFetcher runs on every get(). The component's DoubleCheck wrapper limits it to one
    // call.
    return Preconditions.checkNotNull(
        module.provideCredFetcher(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CredentialsFetcher> create(
      AppModule module,
      Provider<App> appProvider) {
    return new CredFetcherFactory(module, appProvider);
  }
}
