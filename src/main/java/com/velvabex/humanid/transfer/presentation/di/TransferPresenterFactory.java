/*
 * Produces a SearchContract.SearchPresenter by fetching a TransferListPresenter from its provider
 * and passing it to PresenterModule.provideTransferPresenter, which returns the same object under
 * the contract type. Each get() repeats both steps. TransferComponentImpl gets one shared
 * presenter by wrapping this factory in DoubleCheck and feeding it a provider that is itself
 * DoubleCheck-wrapped.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.presentation.contract.SearchContract;
import com.velvabex.humanid.transfer.presentation.amount.TransferListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferPresenterFactory implements Factory<SearchContract.SearchPresenter> {

    private final PresenterModule module;
    private final Provider<TransferListPresenter> transferListPresenterProvider;

    public TransferPresenterFactory(PresenterModule module,
            Provider<TransferListPresenter> transferListPresenterProvider) {
        this.module = module;
        this.transferListPresenterProvider = transferListPresenterProvider;
    }

    @Override
    public SearchContract.SearchPresenter get() {
        // A null result is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTransferPresenter(transferListPresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchContract.SearchPresenter> create(PresenterModule module,
            Provider<TransferListPresenter> transferListPresenterProvider) {
        return new TransferPresenterFactory(module, transferListPresenterProvider);
    }
}
