/*
 * Pairs a view that shows progress, errors, loading, a validation timer and the phone number with
 * a Mosby presenter bound to it that accepts a phone submission or a retry.
 */
package com.velvabex.humanid.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface SignInContract {

    interface SignInView extends MvpView {

        void showProgress();

        void showError(String message);

        void setLoading(boolean b);

        void showTimer(int validationTime);

        void showPhone(String phone);
    }

    interface SignInPresenter extends MvpPresenter<SignInView> {

        void submitPhone(String phone);

        void onRetry();
    }

}
