/*
 * View action, sent by the presenter on each five-second tick, whose only effect is calling
 * showWelcome on the referral view.
 */
package com.velvabex.humanid.auth.presentation.country;

import com.velvabex.humanid.auth.presentation.contract.ReferralContract;

import org.jetbrains.annotations.NotNull;

final class ShowVerifiedAction implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ReferralContract.ReferralView> {
    @Override
    public void run(@NotNull ReferralContract.ReferralView view) {
        view.showWelcome();
    }
}
