package com.velvabex.humanid.request;

import android.accounts.NetworkErrorException;

import com.velvabex.humanid.contract.PhoneAuthContract;
import com.zendesk.service.ErrorResponse;

final class ShowSubmitErrorAction<V> implements com.c.a.a.b_2.a_2<PhoneAuthContract.PhoneAuthView> {
    final ErrorResponse response;

    @Override
    public final void a(PhoneAuthContract.PhoneAuthView it) {
        it.showError(new NetworkErrorException(
                response.b()));
        it.setLoading(false);
    }

    ShowSubmitErrorAction(ErrorResponse response) {
        this.response = response;
    }
}
