/*
 * Dagger factory that produces the VerificationApi by passing the Retrofit from its provider to
 * PromoModule.provideApi. Each get builds a new instance; caching is left to the DoubleCheck
 * wrapper in DaggerPromoComponent.
 */
package com.velvabex.promo.di;

import com.velvabex.promo.api.VerificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PromoApiFactory implements Factory<VerificationApi> {
  private final PromoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PromoApiFactory(PromoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VerificationApi get() {
    return createApi();
  }

  public VerificationApi createApi() {
    // A null from the module method becomes an exception rather than being returned.
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VerificationApi> create(
      PromoModule module, Provider<Retrofit> retrofitProvider) {
    return new PromoApiFactory(module, retrofitProvider);
  }
}
