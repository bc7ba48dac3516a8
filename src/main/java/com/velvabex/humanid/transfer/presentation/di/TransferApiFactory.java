/*
 * Builds the ProfileApi by taking a Retrofit instance from its provider and passing it to
 * TransferModule.provideTransferApi, which asks Retrofit for an implementation of the interface.
 * Nothing is cached here, so each get() yields whatever the module returns for a newly requested
 * Retrofit.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.data.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TransferApiFactory implements Factory<ProfileApi> {
    private final TransferModule module;
    private final Provider<Retrofit> retrofitProvider;

    public TransferApiFactory(TransferModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProfileApi get() {
        return Preconditions.checkNotNull(
                module.provideTransferApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileApi> create(TransferModule module, Provider<Retrofit> retrofitProvider) {
        return new TransferApiFactory(module, retrofitProvider);
    }
}
