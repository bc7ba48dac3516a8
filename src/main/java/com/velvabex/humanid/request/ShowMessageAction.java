package com.velvabex.humanid.request;

import com.c.a.a.b_2;
import com.velvabex.humanid.contract.PromoContract;

/**
 * Shows loading when the code is zero, otherwise passes the code to the view.
 */
final class ShowMessageAction<V> implements b_2.a_2<PromoContract.PromoView> {

    final int code;

    ShowMessageAction(int code) {
        this.code = code;
    }

    @Override
    public void a(PromoContract.PromoView it) {
        if (code == 0) {
            it.showLoading();
        } else {
            it.showProgress(code);
        }
    }
}
