package com.velvabex.humanid.request;

import com.c.a.a.b_2;
import com.velvabex.humanid.contract.PromoContract;

/**
 * Hides loading.
 */
final class CloseAction<V> implements b_2.a_2<PromoContract.PromoView> {

    public static final CloseAction<PromoContract.PromoView> INSTANCE = new CloseAction<>();

    @Override
    public void a(PromoContract.PromoView it) {
        it.hideLoading();
    }
}
