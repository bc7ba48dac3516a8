/*
 * Stateless singleton action that passes the base error_email_invalid string resource to the
 * view's showTimer. FeedbackPresenter sends it when the submitted email is empty.
 */
package com.velvabex.humanid.request;

import com.velvabex.base.R;
import com.velvabex.humanid.contract.SignInContract;

final class ShowEmailInvalidAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SignInContract.SignInView> {
    public static final ShowEmailInvalidAction instance = new ShowEmailInvalidAction();

    @Override
    public final void run(SignInContract.SignInView it) {
        it.showTimer(R.string.error_email_invalid);
    }

    ShowEmailInvalidAction() {
    }
}
