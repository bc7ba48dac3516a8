/*
 * Dagger factory that asks the module for an AuthApi on each get(), passing in the Retrofit
 * instance from its provider.
 */
package com.velvabex.humanid.auth.presentation.di.module;

import com.velvabex.humanid.auth.data.api.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthApiModuleFactory implements Factory<AuthApi> {
  private final AuthApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthApiModuleFactory(AuthApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideAuthApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApi> create(AuthApiModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthApiModuleFactory(module, retrofitProvider);
  }
}
