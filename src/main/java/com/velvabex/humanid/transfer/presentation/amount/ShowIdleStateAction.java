package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.ProfileView;

final class ShowIdleStateAction<V> implements com.c.a.a.b_2.a_2<ProfileView> {

    public static final ShowIdleStateAction INSTANCE = new ShowIdleStateAction();

    ShowIdleStateAction() {
    }

    @Override
    public final void a(ProfileView it) {
        it.setButtonEnabled(false);
        it.setVisible(true);
    }
}
