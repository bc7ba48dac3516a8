/*
 * Dagger factory that builds a new BlockchainPresenter on every get() call. It takes the user
 * repository and key manager from its providers at that moment, and create() wraps two providers
 * into such a factory.
 */
package com.velvabex.blockchain.presenter;

import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.bckeys.NimKeyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockchainPresenterFactory implements Factory<BlockchainPresenter> {
    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<NimKeyManager> keyHelperProvider;

    public BlockchainPresenterFactory(Provider<UserRepository> userRepositoryProvider,
                                Provider<NimKeyManager> keyHelperProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.keyHelperProvider = keyHelperProvider;
    }

    @Override
    public BlockchainPresenter get() {
        return createPresenter();
    }

    public BlockchainPresenter createPresenter() {
        // Both providers are asked again on each call, so whether two presenters share a
        // repository or key manager depends on what the providers return.
        return new BlockchainPresenter(
                userRepositoryProvider.get(), keyHelperProvider.get());
    }

    public static Factory<BlockchainPresenter> create(
            Provider<UserRepository> userRepositoryProvider,
            Provider<NimKeyManager> keyHelperProvider) {
        return new BlockchainPresenterFactory(userRepositoryProvider, keyHelperProvider);
    }
}
