package com.velvabex.humanid.contract;

import com.c.a.a.d;

public interface SignInContract {

    interface SignInView extends d {

        void showProgress();

        void showError(String message);

        void setLoading(boolean b);

        void showTimer(int validationTime);

        void showPhone(String phone);
    }

    interface SignInPresenter extends com.c.a.a.c_2<SignInView> {

        void submitPhone(String phone);

        void onRetry();
    }

}
