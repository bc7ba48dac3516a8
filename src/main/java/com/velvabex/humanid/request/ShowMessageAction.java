package com.velvabex.humanid.request;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.humanid.contract.PromoContract;

/**
 * Shows loading when the code is zero, otherwise passes the code to the view.
 */
final class ShowMessageAction<V> implements MvpBasePresenter.ViewAction<PromoContract.PromoView> {

    final int code;

    ShowMessageAction(int code) {
        this.code = code;
    }

    @Override
    public void run(PromoContract.PromoView it) {
        // Zero never reaches showProgress. Callers that pass 0, including a sessions count of 0,
        // get showLoading.
        if (code == 0) {
            it.showLoading();
        } else {
            it.showProgress(code);
        }
    }
}
