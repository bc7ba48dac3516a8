package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ShowLoadingAction<V> implements com.c.a.a.b_2.a_2<PhoneAuthContract.PhoneAuthView> {
    public static final ShowLoadingAction instance = new ShowLoadingAction();

    @Override
    public final void a(PhoneAuthContract.PhoneAuthView it) {
        it.setLoading(true);
    }

    ShowLoadingAction() {
    }
}
