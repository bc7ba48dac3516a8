/*
 * Declares the onboarding view and presenter. The presenter handles next and skip clicks. The view
 * shows or hides button progress and opens one of five screens: send phone, sign in, dashboard,
 * blockchain or enter info.
 */
package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface OnboardingContract {


    interface OnboardingView extends MvpView {

        void openSendPhone();

        void hideButtonProgress();

        void openSignIn();

        void showButtonProgress();

        void openDashboard();

        void openBlockchainScreen();

        void openEnterInfo();
    }

    interface OnboardingPresenter extends MvpPresenter<OnboardingView> {
        void onNextClicked();

        void onSkipClicked();
    }
}
