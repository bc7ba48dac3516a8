package com.velvabex.base.crypto;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.BlockchainClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionServiceFactory implements Factory<TransactionService> {

    private final Provider<BlockchainClient> blockchainClientProvider;
    private final Provider<PreferenceUtils> preferenceUtilsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public TransactionServiceFactory(Provider<BlockchainClient> blockchainClientProvider,
                                     Provider<PreferenceUtils> preferenceUtilsProvider,
                                     Provider<UserRepository> userRepositoryProvider) {
        this.blockchainClientProvider = blockchainClientProvider;
        this.preferenceUtilsProvider = preferenceUtilsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public TransactionService get() {
        return new TransactionService(blockchainClientProvider.get(), preferenceUtilsProvider.get(), userRepositoryProvider.get());
    }

    public static TransactionServiceFactory create(Provider<BlockchainClient> blockchainClientProvider,
                                                   Provider<PreferenceUtils> preferenceUtilsProvider,
                                                   Provider<UserRepository> userRepositoryProvider) {
        return new TransactionServiceFactory(blockchainClientProvider, preferenceUtilsProvider, userRepositoryProvider);
    }
}
