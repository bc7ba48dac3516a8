/*
 * Pairs the view and presenter contracts for phone authentication: the presenter, bound to
 * PhoneAuthView through Mosby's MvpPresenter, accepts a phone number, a code or a retry, while the
 * view offers progress, loading, message and error display.
 */
package com.velvabex.humanid.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.base.presentation.widget.ImageConfig;

public interface PhoneAuthContract {

    interface PhoneAuthView extends MvpView {

        void showProgress();

        void showMessage(ImageConfig config);

        void showError(Exception th);

        void sendPhone(String token);

        void setLoading(boolean b);
    }

    interface PhoneAuthPresenter extends MvpPresenter<PhoneAuthView> {

        void sendPhone(String phone);

        void verifyCode(String code);

        void onRetry();

    }

}
