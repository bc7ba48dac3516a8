/*
 * Action that turns a failed link request into view state. It first clears loading, then converts
 * the throwable to an ApiException. Error code 425 leads to showProgress; any other case shows a
 * string resource through showTimer.
 */
package com.velvabex.humanid.request;

import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.R;
import com.velvabex.humanid.contract.SignInContract;

final class ShowFeedbackErrorAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SignInContract.SignInView> {
    final Throwable throwable;

    @Override
    public final void run(SignInContract.SignInView it) {
        it.setLoading(false);
        ApiException apiException = ApiException.Companion.fromThrowable(throwable);
        // 425 means a request was already made
        if (apiException != null && apiException.getErrorCode() == 425) {
            it.showProgress();
        } else {
            // The conversion is done again here, and its result chooses between the exception's
            // own message resource and the fallback.
            apiException = ApiException.Companion.fromThrowable(throwable);
            // When fromThrowable returns null, internet_connection_error is shown.
            it.showTimer(apiException != null ? apiException.getErrorMessageRes() : R
                    .string.internet_connection_error);
        }

    }

    ShowFeedbackErrorAction(Throwable throwable) {
        this.throwable = throwable;
    }
}
