package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface OnboardingContract {


    interface OnboardingView extends MvpView {

        void showStart();

        void hideNavigation();

        void showThirdSlide();

        void showLastSlide();

        void showFirstSlide();

        void showSecondSlide();

        void showSkip();
    }

    interface OnboardingPresenter extends MvpPresenter<OnboardingView> {
        void onNextClicked();

        void onSkipClicked();
    }
}
