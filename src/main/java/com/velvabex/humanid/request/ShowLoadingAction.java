/*
 * Stateless singleton action that sets a PhoneAuthContract view to loading. HelpRequestPresenter
 * sends it once all checks pass, just before the ticket is created.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ShowLoadingAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView> {
    public static final ShowLoadingAction instance = new ShowLoadingAction();

    @Override
    public final void run(PhoneAuthContract.PhoneAuthView it) {
        it.setLoading(true);
    }

    ShowLoadingAction() {
    }
}
