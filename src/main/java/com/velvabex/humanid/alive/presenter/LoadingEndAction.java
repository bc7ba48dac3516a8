package com.velvabex.humanid.alive.presenter;

import com.c.a.a.b_2.a_2;
import com.velvabex.humanid.promo.view.PromoContract;

final class LoadingEndAction<V> implements a_2<PromoContract.PromoView> {
    public static final LoadingEndAction instance = new LoadingEndAction<>();

    @Override
    public final void a(PromoContract.PromoView it) {
        it.setButtonEnabled(false);
        it.setProgressVisible(true);
        it.onClose();
    }

    private LoadingEndAction() { }
}
