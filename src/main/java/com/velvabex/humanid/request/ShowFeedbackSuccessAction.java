package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.SignInContract;

final class ShowFeedbackSuccessAction<V> implements com.c.a.a.b_2.a_2<SignInContract.SignInView> {
    public static final ShowFeedbackSuccessAction instance = new ShowFeedbackSuccessAction();

    @Override
    public final void a(SignInContract.SignInView it) {
        it.setLoading(true);
    }

    ShowFeedbackSuccessAction() {
    }
}
