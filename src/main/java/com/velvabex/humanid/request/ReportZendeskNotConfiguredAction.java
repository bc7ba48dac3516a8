/*
 * Stateless singleton view action that shows an IllegalStateException saying Zendesk is not
 * configured. HelpRequestPresenter sends it when ZendeskConfig reports that it is not initialized,
 * before anything is submitted.
 */
package com.velvabex.humanid.request;

import com.velvabex.humanid.contract.PhoneAuthContract;

final class ReportZendeskNotConfiguredAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView> {
    public static final ReportZendeskNotConfiguredAction instance = new ReportZendeskNotConfiguredAction();

    @Override
    public final void run(PhoneAuthContract.PhoneAuthView it) {
        it.showError(new IllegalStateException(
                "Zendesk is not configured"));
    }

    ReportZendeskNotConfiguredAction() {
    }
}
