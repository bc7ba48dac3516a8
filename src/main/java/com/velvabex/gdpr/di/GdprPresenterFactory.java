/*
 * Dagger factory for GdprPresenter. Each get fetches a BlockchainPresenter from presenterProvider,
 * passes it to GdprModule.providePresenter and rejects a null result with NullPointerException.
 * The factory does no caching itself; DaggerGdprComponent obtains it through create and wraps it
 * in DoubleCheck.
 */
package com.velvabex.gdpr.di;

import com.velvabex.gdpr.contract.GdprContract;
import com.velvabex.blockchain.presenter.BlockchainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdprPresenterFactory implements Factory<GdprContract.GdprPresenter> {
    private final GdprModule module;

    private final Provider<BlockchainPresenter> presenterProvider;

    public GdprPresenterFactory(GdprModule module,
                                Provider<BlockchainPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public GdprContract.GdprPresenter get() {
        return providePresenter();
    }

    public GdprContract.GdprPresenter providePresenter() {
        // A ClassCastException from the module's cast passes through here unchanged.
        return Preconditions.checkNotNull(module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GdprContract.GdprPresenter> create(GdprModule module,
                                                             Provider<BlockchainPresenter> presenterProvider) {
        return new GdprPresenterFactory(module, presenterProvider);
    }
}
