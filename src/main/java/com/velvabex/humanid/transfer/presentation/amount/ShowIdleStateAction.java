package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.ProfileContract.ProfileView;

final class ShowProgressAction<V> implements com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<ProfileView> {

    public static final ShowProgressAction INSTANCE = new ShowProgressAction();

    ShowProgressAction() {
    }

    @Override
    public final void run(ProfileView it) {
        it.setButtonEnabled(false);
        it.setProgressVisible(true);
    }
}
