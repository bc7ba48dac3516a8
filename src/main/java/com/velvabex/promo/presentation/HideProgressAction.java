/*
 * Stateless view action that hides the progress indicator. The presenter runs the shared INSTANCE
 * when proceed is called in COMPLETED, so no new object is made for each call.
 */
package com.velvabex.promo.presentation;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.promo.contract.PromoContract;

import kotlin.jvm.internal.Intrinsics;

final class HideProgressAction<V> implements MvpBasePresenter.ViewAction<PromoContract.PromoView> {

    public static final HideProgressAction INSTANCE = new HideProgressAction();

    HideProgressAction() {
    }

    @Override
    public final void run(PromoContract.PromoView it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.setProgressVisible(false);
    }
}
