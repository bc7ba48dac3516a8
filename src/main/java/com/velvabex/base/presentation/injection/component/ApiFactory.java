/*
 * Dagger factory that turns the shared Retrofit into a BaseApi through AppModule.provideApi.
 * Retrofit is resolved only when get() is called.
 */
package com.velvabex.base.presentation.injection.component;

import com.velvabex.base.data.api.BaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiFactory implements Factory<BaseApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseApi get() {
    // A null result from the module is rejected with NullPointerException, so callers never
    // receive null.
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseApi> create(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiFactory(module, retrofitProvider);
  }
}
