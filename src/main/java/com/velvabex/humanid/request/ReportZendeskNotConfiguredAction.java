package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ReportZendeskNotConfiguredAction<V> implements com.c.a.a.b_2.a_2<PhoneAuthContract.PhoneAuthView> {
    public static final ReportZendeskNotConfiguredAction instance = new ReportZendeskNotConfiguredAction();

    @Override
    public final void a(PhoneAuthContract.PhoneAuthView it) {
        it.showError(new IllegalStateException(
                "Zendesk is not configured"));
    }

    ReportZendeskNotConfiguredAction() {
    }
}
