package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ShowSubmitSuccessAction<V> implements com.c.a.a.b_2.a_2<PhoneAuthContract.PhoneAuthView> {
    public static final ShowSubmitSuccessAction instance = new ShowSubmitSuccessAction();

    @Override
    public final void a(PhoneAuthContract.PhoneAuthView it) {
        it.showProgress();
        it.setLoading(false);
    }

    ShowSubmitSuccessAction() {
    }
}
