/*
 * Holds one shared view action that tells the given promo view to hide its loading state when the
 * presenter runs it.
 */
package com.velvabex.humanid.request;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.humanid.contract.PromoContract;

/**
 * Hides loading.
 */
final class CloseAction<V> implements MvpBasePresenter.ViewAction<PromoContract.PromoView> {

    public static final CloseAction<PromoContract.PromoView> INSTANCE = new CloseAction<>();

    @Override
    public void run(PromoContract.PromoView it) {
        it.hideLoading();
    }
}
