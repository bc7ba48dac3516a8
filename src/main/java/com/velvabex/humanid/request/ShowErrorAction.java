/*
 * Turns a failed request into an error page. The throwable is converted to an ApiException; when
 * that gives null, the internet connection error string is shown instead of its message resource.
 */
package com.velvabex.humanid.request;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.humanid.contract.PromoContract;

/**
 * show error action
 */
final class ShowErrorAction<V> implements MvpBasePresenter.ViewAction<PromoContract.PromoView> {

    final Throwable error;

    ShowErrorAction(Throwable error) {
        this.error = error;
    }

    @Override
    public void run(PromoContract.PromoView it) {
        ApiException apiException = ApiException.Companion.fromThrowable(error);
        it.showPage(apiException != null ? apiException.getErrorMessageRes() : R.string.internet_connection_error);
    }
}
