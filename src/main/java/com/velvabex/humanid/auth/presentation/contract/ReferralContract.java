/*
 * Declares a referral view that can continue, show loading or a welcome, and open sign-in. Its
 * presenter adds no methods to the base MVP presenter.
 */
package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ReferralContract {

    interface ReferralView extends MvpView {

        void onContinue();

        void showLoading();

        void showWelcome();

        void openSignIn();
    }

    interface ReferralPresenter extends MvpPresenter<ReferralView> {
    }
}
