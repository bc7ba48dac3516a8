/*
 * Builds the GDPR Retrofit service on every get() by taking a Retrofit instance from its provider
 * and passing it to the module. A null result from the module throws instead of being returned.
 * The factory itself caches nothing; the component wraps it in DoubleCheck, so the service is
 * built once per component.
 */
package com.velvabex.gdpr.di2;

import com.velvabex.gdpr.api.GdprApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GdprApiFactory implements Factory<GdprApi> {
    private final GdprModule module;
    private final Provider<Retrofit> retrofitProvider;

    public GdprApiFactory(GdprModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override // javax.inject.Provider
    public GdprApi get() {
        return provideGdprApi();
    }

    public GdprApi provideGdprApi() {
        return Preconditions.checkNotNull(module.provideGdprApi(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GdprApi> create(GdprModule module, Provider<Retrofit> retrofitProvider) {
        return new GdprApiFactory(module, retrofitProvider);
    }
}
