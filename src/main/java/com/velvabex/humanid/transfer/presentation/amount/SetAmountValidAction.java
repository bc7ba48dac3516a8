package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.humanid.transfer.presentation.contract.ProfileView;

final class SetAmountValidAction<V> implements com.c.a.a.b_2.a_2<ProfileView> {

    final boolean valid;

    SetAmountValidAction(boolean valid) {
        this.valid = valid;
    }

    @Override
    public final void a(ProfileView it) {
        it.setLoading(valid);
        it.setButtonEnabled(valid);
    }
}
