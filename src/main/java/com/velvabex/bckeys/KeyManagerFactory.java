/*
 * Dagger factory for NimKeyManager. Each get resolves the blockchain client, BcKeysApi and
 * ErrorHandler from their providers and hands them to BlockchainModule.provideKeys. The
 * apiProvider given here can be a BlockchainApiFactory, so each manager may receive a freshly
 * built API unless a scoped provider is passed. A null result from the module fails with the
 * not-null message.
 */
package com.velvabex.bckeys;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.blockchain.BlockchainClient;

import javax.inject.Provider;

public final class KeyManagerFactory implements Factory<NimKeyManager> {

    private final BlockchainModule module;
    private final Provider<BlockchainClient> blockchainProvider;
    private final Provider<BcKeysApi> apiProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public KeyManagerFactory(BlockchainModule module, Provider<BlockchainClient> blockchainProvider, Provider<BcKeysApi> apiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        this.module = module;
        this.blockchainProvider = blockchainProvider;
        this.apiProvider = apiProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public NimKeyManager get() {
        return provideKeys();
    }

    public NimKeyManager provideKeys() {
        // Providers are resolved in argument order at call time, so their own work happens here
        // rather than in the constructor.
        return Preconditions.checkNotNull(module.provideKeys(blockchainProvider.get(), apiProvider.get(), errorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NimKeyManager> create(BlockchainModule module, Provider<BlockchainClient> blockchainProvider, Provider<BcKeysApi> apiProvider, Provider<ErrorHandler> errorHandlerProvider) {
        // Plain constructor call; the arguments are not checked for null.
        return new KeyManagerFactory(module, blockchainProvider, apiProvider, errorHandlerProvider);
    }
}
