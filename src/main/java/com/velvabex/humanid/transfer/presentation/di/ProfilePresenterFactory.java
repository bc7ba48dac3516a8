/*
 * Supplies a ProfileContract.ProfilePresenter on demand by pulling a SendNimsPresenter from its
 * provider and passing it through PresenterModule.provideProfilePresenter. No result is kept, so
 * every get() asks the provider again; TransferComponentImpl wraps this factory in DoubleCheck to
 * get one shared instance.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.presentation.contract.ProfileContract;
import com.velvabex.humanid.transfer.presentation.amount.SendNimsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfileContract.ProfilePresenter> {

    private final PresenterModule module;
    private final Provider<SendNimsPresenter> sendNimsPresenterProvider;

    public ProfilePresenterFactory(PresenterModule module,
            Provider<SendNimsPresenter> sendNimsPresenterProvider) {
        this.module = module;
        this.sendNimsPresenterProvider = sendNimsPresenterProvider;
    }

    @Override
    public ProfileContract.ProfilePresenter get() {
        // A null from the module becomes a NullPointerException carrying this message, so it never
        // reaches the injected controller.
        return Preconditions.checkNotNull(
                module.provideProfilePresenter(sendNimsPresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileContract.ProfilePresenter> create(PresenterModule module,
            Provider<SendNimsPresenter> sendNimsPresenterProvider) {
        return new ProfilePresenterFactory(module, sendNimsPresenterProvider);
    }
}
