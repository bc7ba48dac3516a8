/*
 * Stateless singleton action that only switches the SignInContract view into loading.
 * FeedbackPresenter sends it before the link request starts, not after it succeeds.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.SignInContract;

final class ShowFeedbackSuccessAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SignInContract.SignInView> {
    public static final ShowFeedbackSuccessAction instance = new ShowFeedbackSuccessAction();

    @Override
    public final void run(SignInContract.SignInView it) {
        it.setLoading(true);
    }

    ShowFeedbackSuccessAction() {
    }
}
