/*
 * Stateless singleton action for a ticket that was created: it calls the view's showProgress and
 * then clears the loading state that ShowLoadingAction set.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ShowSubmitSuccessAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView> {
    public static final ShowSubmitSuccessAction instance = new ShowSubmitSuccessAction();

    @Override
    public final void run(PhoneAuthContract.PhoneAuthView it) {
        it.showProgress();
        it.setLoading(false);
    }

    ShowSubmitSuccessAction() {
    }
}
