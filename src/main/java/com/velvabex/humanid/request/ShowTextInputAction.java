package com.velvabex.humanid.request;

import com.velvabex.base.R;
import com.velvabex.base.presentation.contract.BaseContract;
import com.velvabex.base.presentation.utils.TextValidator;

final class ShowTextInputAction<V> implements com.c.a.a.b_2.a_2<BaseContract.BaseView> {
    final String text;

    @Override
    public final void a(BaseContract.BaseView it) {
        if (TextValidator.companion.isValidEmail(text)) {
            it.showMessage(text);
        } else {
            it.showMessageRes(R.string.error_email_invalid);
            it.dismissLoading();
        }

    }

    ShowTextInputAction(String text) {
        this.text = text;
    }
}
