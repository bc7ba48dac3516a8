package com.velvabex.promo.presentation;

import com.c.a.a.b_2.a_2;
import com.velvabex.promo.contract.PromoContract;

import kotlin.jvm.internal.Intrinsics;

final class HideProgressAction<V> implements a_2<PromoContract.PromoView> {

    public static final HideProgressAction INSTANCE = new HideProgressAction();

    HideProgressAction() {
    }

    @Override
    public final void a(PromoContract.PromoView it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.setProgressVisible(false);
    }
}
