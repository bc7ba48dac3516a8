package com.velvabex.humanid.transfer.presentation.amount;

import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.humanid.transfer.presentation.contract.ProfileView;

final class ShowErrorAction<V> implements com.c.a.a.b_2.a_2<ProfileView> {

    final Throwable throwable;

    @Override
    public final void a(ProfileView it) {
        it.setVisible(false);
        it.setButtonEnabled(true);
        it.setLoading(true);
        ApiException apiException = ApiException.Companion.fromThrowable(throwable);
        it.showUserLevel(apiException != null ? apiException.getErrorMessageRes() : R.string.internet_connection_error);
    }

    ShowErrorAction(Throwable throwable) {
        this.throwable = throwable;
    }
}
