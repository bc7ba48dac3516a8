/*
 * Dagger factory that builds a SessionsApi by fetching Retrofit from its provider and calling
 * SignInModule.provideSessionsApi on each get; DaggerSignInComponent wraps it in DoubleCheck so
 * the api is made once per component.
 */
package com.velvabex.humanid.component;

import com.velvabex.humanid.account.data.api.SessionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SignInModule_ProvideSessionsApiFactory implements Factory<SessionsApi> {
  private final SignInModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SignInModule_ProvideSessionsApiFactory(SignInModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionsApi get() {  
    return provideSessionsApi();
  }

  public SessionsApi provideSessionsApi() {  
    // A null api from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideSessionsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionsApi> create(SignInModule module, Provider<Retrofit> retrofitProvider) {  
    return new SignInModule_ProvideSessionsApiFactory(module, retrofitProvider);
  }
}
