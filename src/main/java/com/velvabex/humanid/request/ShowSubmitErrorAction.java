/*
 * Action carrying the Zendesk ErrorResponse of a failed ticket request. It shows the response's
 * reason wrapped in a NetworkErrorException, then clears the loading that ShowLoadingAction set.
 */
package com.velvabex.humanid.request;

import android.accounts.NetworkErrorException;

import com.velvabex.humanid.contract.PhoneAuthContract;
import com.zendesk.service.ErrorResponse;

final class ShowSubmitErrorAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView> {
    final ErrorResponse response;

    @Override
    public final void run(PhoneAuthContract.PhoneAuthView it) {
        it.showError(new NetworkErrorException(
                response.getReason()));
        it.setLoading(false);
    }

    ShowSubmitErrorAction(ErrorResponse response) {
        this.response = response;
    }
}
