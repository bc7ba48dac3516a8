package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;

public interface CodeEntryContract {

    interface CodeEntryView extends d {

        void showWrongCode();

        void setResendActive(boolean active);

        void showResendCountdown(int count);

        void showCodeSent();

        void openNextScreen();

        void clearCode();

        void hideKeyboard();

    }

    interface CodeEntryPresenter extends c_2<CodeEntryView> {

        void onCodeChanged(String code);

        void setPhone(String phone);

        void verifyCode(String code);

        void resendCode();
    }
}
