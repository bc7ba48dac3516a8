/*
 * Dagger factory that, on each get, takes a presenter from the supplied provider and passes it
 * through the module's providePresenter. A null result becomes a NullPointerException. It keeps no
 * instance itself; the fragment component wraps it in DoubleCheck for caching.
 */
package com.velvabex.blockedusers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velvabex.blockedusers.contract.BlockedUsersContract;
import com.velvabex.blockedusers.presenter.BlockedUsersPresenter;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<BlockedUsersContract.Presenter> {
    private final BlockedUsersModule module;
    private final Provider<BlockedUsersPresenter> presenterProvider;

    public ProvidePresenterFactory(BlockedUsersModule module, Provider<BlockedUsersPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public BlockedUsersContract.Presenter get() {
        return providePresenter();
    }

    public BlockedUsersContract.Presenter providePresenter() {
        return Preconditions.checkNotNull(module.providePresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry used by the fragment component's initialize; it does the same as calling the
     * constructor.
     */
    public static Factory<BlockedUsersContract.Presenter> create(BlockedUsersModule module, Provider<BlockedUsersPresenter> presenterProvider) {
        return new ProvidePresenterFactory(module, presenterProvider);
    }
}
