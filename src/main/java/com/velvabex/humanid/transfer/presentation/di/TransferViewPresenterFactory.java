/*
 * Produces a NearbyContract.NearbyPresenter by fetching a NearbyProfilesPresenter from its
 * provider and passing it to PresenterModule.providePromoViewPresenter, which hands back the same
 * object cast to the contract. The factory holds no result, so repeated get() calls repeat the
 * lookup; TransferComponentImpl wraps it in DoubleCheck so that TransferScreen injections share
 * one presenter.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;
import com.velvabex.humanid.transfer.presentation.amount.NearbyProfilesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransferViewPresenterFactory implements Factory<NearbyContract.NearbyPresenter> {

    private final PresenterModule module;
    private final Provider<NearbyProfilesPresenter> nearbyProfilesPresenterProvider;

    public TransferViewPresenterFactory(PresenterModule module,
            Provider<NearbyProfilesPresenter> nearbyProfilesPresenterProvider) {
        this.module = module;
        this.nearbyProfilesPresenterProvider = nearbyProfilesPresenterProvider;
    }

    @Override
    public NearbyContract.NearbyPresenter get() {
        // If the module returns null, checkNotNull throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePromoViewPresenter(nearbyProfilesPresenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NearbyContract.NearbyPresenter> create(PresenterModule module,
            Provider<NearbyProfilesPresenter> nearbyProfilesPresenterProvider) {
        return new TransferViewPresenterFactory(module, nearbyProfilesPresenterProvider);
    }
}
