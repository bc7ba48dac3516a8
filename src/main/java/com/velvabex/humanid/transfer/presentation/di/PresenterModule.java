/*
 * Narrows three concrete presenters to the contract interfaces their screens use. Each method
 * takes an already-built presenter and returns that same object through a cast, so no new instance
 * is created. The factories in this package call these methods from their get().
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.presentation.contract.NearbyContract;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract;
import com.velvabex.humanid.transfer.presentation.contract.SearchContract;
import com.velvabex.humanid.transfer.presentation.amount.NearbyProfilesPresenter;
import com.velvabex.humanid.transfer.presentation.amount.SendNimsPresenter;
import com.velvabex.humanid.transfer.presentation.amount.TransferListPresenter;

public final class PresenterModule {

    public final NearbyContract.NearbyPresenter providePromoViewPresenter(
            NearbyProfilesPresenter promoPresenter) {
        // The cast throws ClassCastException if the given presenter does not implement the
        // contract; the same holds for the other two methods.
        return (NearbyContract.NearbyPresenter) promoPresenter;
    }

    public final ProfileContract.ProfilePresenter provideProfilePresenter(
            SendNimsPresenter promoPresenter) {
        return (ProfileContract.ProfilePresenter) promoPresenter;
    }

    public final SearchContract.SearchPresenter provideTransferPresenter(
            TransferListPresenter promoPresenter) {
        return (SearchContract.SearchPresenter) promoPresenter;
    }
}
