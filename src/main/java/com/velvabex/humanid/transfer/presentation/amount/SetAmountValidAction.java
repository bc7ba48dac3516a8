/*
 * View action that applies one validity flag to the amount field and the send button alike, so the
 * button is enabled exactly when the amount counts as valid.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.ProfileContract.ProfileView;

final class SetAmountValidAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ProfileView> {

    final boolean valid;

    SetAmountValidAction(boolean valid) {
        this.valid = valid;
    }

    @Override
    public final void run(ProfileView it) {
        it.setAmountValid(valid);
        it.setButtonEnabled(valid);
    }
}
