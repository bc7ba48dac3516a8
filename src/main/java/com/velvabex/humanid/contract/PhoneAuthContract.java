package com.velvabex.humanid.contract;

import com.c.a.a.d;
import com.velvabex.base.presentation.widget.ImageConfig;

public interface PhoneAuthContract {

    interface PhoneAuthView extends d {

        void showProgress();

        void showMessage(ImageConfig config);

        void showError(Exception th);

        void sendPhone(String token);

        void setLoading(boolean b);
    }

    interface PhoneAuthPresenter extends com.c.a.a.c_2<PhoneAuthView> {

        void sendPhone(String phone);

        void verifyCode(String code);

        void resendCode();

    }

}
