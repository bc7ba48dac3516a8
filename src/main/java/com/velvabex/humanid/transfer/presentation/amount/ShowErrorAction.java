/*
 * View action for a failed send: clears progress, re-enables the button and amount, then shows the
 * message resource of an ApiException found in the throwable, or the internet connection error
 * string when none is found.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.humanid.transfer.presentation.contract.ProfileContract.ProfileView;

final class ShowErrorAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ProfileView> {

    final Throwable throwable;

    @Override
    public final void run(ProfileView it) {
        it.setProgressVisible(false);
        it.setButtonEnabled(true);
        it.setAmountValid(true);
        ApiException apiException = ApiException.Companion.findApiException(throwable);
        it.showSendError(apiException != null ? apiException.getErrorMessageRes() : R.string.internet_connection_error);
    }

    ShowErrorAction(Throwable throwable) {
        this.throwable = throwable;
    }
}
