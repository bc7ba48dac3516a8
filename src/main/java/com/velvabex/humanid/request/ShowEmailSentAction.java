package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.SignInContract;

final class ShowEmailSentAction<V> implements com.c.a.a.b_2.a_2<SignInContract.SignInView> {
    final String email;

    @Override
    public final void a(SignInContract.SignInView it) {
        it.showError(email);
        it.setLoading(false);
    }

    ShowEmailSentAction(String email) {
        this.email = email;
    }
}
