package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CodeEntryContract {

    interface CodeEntryView extends MvpView {

        void setVerifyEnabled(boolean enableInput);

        void showCountdown(int messageRes);

        void showNetworkError();

        void showCodeLoading();

        void showSuccess();

        void showEmptyCodeError();

        void hideKeyboard();

    }

    interface CodeEntryPresenter extends MvpPresenter<CodeEntryView> {

        void onCodeChanged(String code);

        void submitCode(String phone);

        void verifyCode(String code);

        void resendCode();
    }
}
