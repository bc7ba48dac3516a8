package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ReportInvalidStateAction<V> implements com.c.a.a.b_2.a_2<PhoneAuthContract.PhoneAuthView> {
    public static final ReportInvalidStateAction instance = new ReportInvalidStateAction();

    @Override
    public final void a(PhoneAuthContract.PhoneAuthView it) {
        it.showError(new IllegalStateException(
                "mViewModels is NOT valid"));
    }

    ReportInvalidStateAction() {
    }
}
