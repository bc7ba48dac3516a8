package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface OnboardingContract {


    interface OnboardingView extends d {

        void openAuth();

        void showNextPage();
        void showPreviousPage();
        void finishOnboarding();

        void showProgress();

        void hideProgress();


        void showError();
    }

    interface OnboardingPresenter extends c_2<OnboardingView> {
        void onNextClicked();

        void onSkipClicked();
    }
}
