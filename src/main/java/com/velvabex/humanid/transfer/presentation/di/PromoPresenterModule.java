/*
 * Exposes an AnalyticsOnlyPresenter as a ProfileListContract.ProfileListPresenter by casting it;
 * the cast throws ClassCastException unless the presenter implements that interface.
 */
package com.velvabex.humanid.transfer.presentation.di;

import com.velvabex.humanid.transfer.presentation.contract.ProfileListContract;
import com.velvabex.humanid.transfer.presentation.amount.AnalyticsOnlyPresenter;

public final class PromoPresenterModule {
    public final ProfileListContract.ProfileListPresenter providePromoPresenter(AnalyticsOnlyPresenter promoPresenter) {
        return (ProfileListContract.ProfileListPresenter) promoPresenter;
    }
}
