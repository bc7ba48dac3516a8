/*
 * Stateless view action, shared through its singleton instance, that shows an
 * IllegalStateException on a PhoneAuthContract view. HelpRequestPresenter sends it when the draft
 * fails isValid at submit time.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ReportInvalidStateAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView> {
    public static final ReportInvalidStateAction instance = new ReportInvalidStateAction();

    @Override
    public final void run(PhoneAuthContract.PhoneAuthView it) {
        it.showError(new IllegalStateException(
                "mViewModels is NOT valid"));
    }

    ReportInvalidStateAction() {
    }
}
