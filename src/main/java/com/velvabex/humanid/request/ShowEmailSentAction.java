/*
 * Action built with the email that was just sent; it passes that email to the view's showError and
 * then clears the loading state.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.SignInContract;

final class ShowEmailSentAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<SignInContract.SignInView> {
    final String email;

    @Override
    public final void run(SignInContract.SignInView it) {
        it.showError(email);
        it.setLoading(false);
    }

    ShowEmailSentAction(String email) {
        this.email = email;
    }
}
