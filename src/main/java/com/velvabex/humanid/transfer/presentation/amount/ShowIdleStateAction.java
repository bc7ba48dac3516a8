/*
 * Stateless busy-state action shared through INSTANCE: disables the send button and shows progress
 * while a send is being checked or is in flight.
 */
package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.ProfileContract.ProfileView;

final class ShowIdleStateAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ProfileView> {

    public static final ShowIdleStateAction INSTANCE = new ShowIdleStateAction();

    ShowIdleStateAction() {
    }

    @Override
    public final void run(ProfileView it) {
        it.setButtonEnabled(false);
        it.setProgressVisible(true);
    }
}
