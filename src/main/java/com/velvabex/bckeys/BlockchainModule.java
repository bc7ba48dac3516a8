/*
 * Binding methods for key handling: one creates the BcKeysApi Retrofit service, the other builds a
 * NimKeyManager from the blockchain client, that API and an error handler.
 */
package com.velvabex.bckeys;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.blockchain.BlockchainClient;

import retrofit2.Retrofit;

public final class BlockchainModule {

    public final BcKeysApi provideApi(Retrofit retrofit) {
        // Retrofit builds the implementation from the interface's annotations using this
        // instance's base URL and converters.
        return retrofit.create(BcKeysApi.class);
    }

    public final NimKeyManager provideKeys(BlockchainClient blockchain, BcKeysApi blockchainApi, ErrorHandler errorHandler) {
        return new NimKeyManager(blockchain, blockchainApi, errorHandler);
    }
}
