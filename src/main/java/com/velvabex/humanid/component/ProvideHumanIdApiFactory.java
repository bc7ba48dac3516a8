/*
 * Dagger factory that supplies a SessionsApi: each get() takes a Retrofit instance from its
 * provider and passes it to PromoModule.provideSessionsApi, and a null result is rejected with the
 * given message. The factory itself holds no cached SessionsApi, so every get() calls the module
 * again; create is the static way to build it.
 */
package com.velvabex.humanid.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.velvabex.humanid.account.data.api.SessionsApi;

import retrofit2.Retrofit;

public final class ProvideHumanIdApiFactory implements Factory<SessionsApi> {
    private final PromoModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ProvideHumanIdApiFactory(PromoModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public  SessionsApi provideApi() {
        return Preconditions.checkNotNull(module.provideSessionsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionsApi get() {
        return provideApi();
    }

    public static Factory<SessionsApi> create(PromoModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideHumanIdApiFactory(module, retrofitProvider);
    }
}
