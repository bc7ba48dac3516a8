package com.velvabex.humanid.alive.presenter;

import com.c.a.a.b_2.a_2;
import com.velvabex.humanid.promo.view.PromoContract;

final class LoadingStartAction<V> implements a_2<PromoContract.PromoView> {
    public static final LoadingStartAction instance = new LoadingStartAction<>();

    @Override
    public final void a(PromoContract.PromoView it) {
        it.setProgressVisible(false);
        it.setButtonEnabled(true);
    }

    private LoadingStartAction() { }
}
