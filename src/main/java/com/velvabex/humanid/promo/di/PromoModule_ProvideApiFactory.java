/*
 * Adapts PromoModule.provideApi to a Factory: each get pulls a Retrofit from its provider, asks
 * the module for a ResetTaxApi and rejects null.
 */
package com.velvabex.humanid.promo.di;

import com.velvabex.humanid.api.ResetTaxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PromoModule_ProvideApiFactory implements Factory<ResetTaxApi> {
  private final PromoModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PromoModule_ProvideApiFactory(PromoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResetTaxApi get() {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResetTaxApi> create(PromoModule module, Provider<Retrofit> retrofitProvider) {
    return new PromoModule_ProvideApiFactory(module, retrofitProvider);
  }
}
