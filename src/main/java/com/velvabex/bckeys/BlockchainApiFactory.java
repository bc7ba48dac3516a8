/*
 * Dagger factory that builds BcKeysApi by taking a Retrofit instance from its provider and passing
 * it to BlockchainModule.provideApi on each get call. Nothing is cached here, so each call asks
 * the module again, and a null from the module fails the not-null check.
 */
package com.velvabex.bckeys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velvabex.bckeys.api.BcKeysApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BlockchainApiFactory implements Factory<BcKeysApi> {

    private final BlockchainModule module;
    private final Provider<Retrofit> retrofitProvider;

    public BlockchainApiFactory(BlockchainModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public BcKeysApi get() {
        return provideApi();
    }

    public BcKeysApi provideApi() {
        // retrofitProvider.get() runs at call time, not at construction, so the Retrofit instance
        // is resolved lazily.
        return Preconditions.checkNotNull(module.provideApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BcKeysApi> create(BlockchainModule module, Provider<Retrofit> retrofitProvider) {
        return new BlockchainApiFactory(module, retrofitProvider);
    }
}
