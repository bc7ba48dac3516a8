/*
 * Dagger factory that builds an ApiClient by passing the App and the generated BaseApi to
 * AppModule.provideDataStore.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.App;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.api.BaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ApiClient> {
  private final AppModule module;

  private final Provider<App> appProvider;

  private final Provider<BaseApi> apiProvider;

  public RepositoryFactory(
      AppModule module,
      Provider<App> appProvider,
      Provider<BaseApi> apiProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiClient get() {
    // The BaseApi provider is read on each call. In DaggerAppComponent, the first read may
    // therefore trigger creation of the Retrofit, OkHttp and interceptor chain behind it. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDataStore(appProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiClient> create(
      AppModule module,
      Provider<App> appProvider,
      Provider<BaseApi> apiProvider) {
    return new RepositoryFactory(module, appProvider, apiProvider);
  }
}
