/*
 * One shared instance whose a method asks the given promo view to show its loading state.
 */
package com.velvabex.humanid.request;

import com.c.a.a.b_2;
import com.velvabex.humanid.contract.PromoContract;

/**
 * Shows loading.
 */
final class ShowLoadingAction<V> implements b_2.a_2<PromoContract.PromoView> {

    public static final ShowLoadingAction<PromoContract.PromoView> INSTANCE = new ShowLoadingAction<>();

    @Override
    public void a(PromoContract.PromoView it) {
        it.showLoading();
    }
}
