package com.velvabex.humanid.request;

import com.velvabex.base.R;
import com.velvabex.humanid.contract.SignInContract;

final class ShowEmailInvalidAction<V> implements com.c.a.a.b_2.a_2<SignInContract.SignInView> {
    public static final ShowEmailInvalidAction instance = new ShowEmailInvalidAction();

    @Override
    public final void a(SignInContract.SignInView it) {
        it.showTimer(R.string.error_email_invalid);
    }

    ShowEmailInvalidAction() {
    }
}
