/*
 * Pairs the view and presenter for code entry. The presenter takes a request id and phone number
 * through setters and handles verify and resend calls. It reports back through the view: progress
 * state, errors, a resend countdown, and navigation to one of four screens.
 */
package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CodeEntryContract {

    interface CodeEntryView extends MvpView {

        void setVerifying(boolean verifying);

        void showCodeError(int messageRes);

        void openEnterInfo();

        void openEnterInfoAndGdpr();

        void openDashboard();

        void openBlockchainScreen();

        void startResendCountdown();

    }

    interface CodeEntryPresenter extends MvpPresenter<CodeEntryView> {

        void setRequestId(String requestId);

        void setPhoneNumber(String phoneNumber);

        void verifyCode(String code);

        void resendCode();
    }
}
